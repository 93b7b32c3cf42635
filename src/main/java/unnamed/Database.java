/*
 * Keeps the favourites in four SQLite tables of the same shape, turning model objects into rows
 * and back through Gson's JSON tree, so any model whose fields share the column names can be
 * stored. Each public favourite method picks its table and key type, then hands off to one of the
 * shared helpers has, add, remove or read. Every helper works through the database field, which
 * must be open before any call; onCreate and onUpgrade only build the tables.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syrerix.ZodiacTV.model.Category;
import com.syrerix.ZodiacTV.model.Channel;
import com.syrerix.ZodiacTV.model.Movie;
import com.syrerix.ZodiacTV.model.Serie;

import java.util.ArrayList;

/**
 * Favourites (favorites.db). Every table holds the fields the lists show, named as the model's
 * fields; a row is keyed by id and type (type is 0 but for categories, whose ids repeat per type).
 */
public final class Database extends SQLiteOpenHelper {

    /**
     * The order here is also the cursor index order that read relies on. It is also the set of
     * fields add copies from a model.
     */
    public static final String[] COLUMNS = {"id", "type", "title", "image", "rating", "year"};

    public SQLiteDatabase database;

    public Database(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Creating only when missing lets onUpgrade run this loop again without touching existing
        // tables or their rows.
        for (String table : new String[] {"fav_channel", "fav_movies", "fav_series", "fav_categories"}) {
            // The (id, type) key allows one row per id where type is always 0, while a category id
            // may appear once per category type; categories (3, 1) and (3, 2) are two rows.
            db.execSQL("create table if not exists " + table + " (id integer, type integer default 0, title text,"
                    + " image text, rating real, year text, primary key (id, type))");
        }
    }

    // An older file gets the missing tables; the favourites it holds stay.
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public final ArrayList<Channel> getFavoriteChannels()    { return read("fav_channel", Channel.class); }
    public final ArrayList<Movie> getFavoriteMovies()        { return read("fav_movies", Movie.class); }
    public final ArrayList<Serie> getFavoriteSeries()        { return read("fav_series", Serie.class); }
    public final ArrayList<Category> getFavoriteCategories() { return read("fav_categories", Category.class); }

    public final boolean isFavorite(Channel x)  { return has("fav_channel", x.id, 0); }
    public final boolean isFavorite(Movie x)    { return has("fav_movies", x.id, 0); }
    public final boolean isFavorite(Serie x)    { return has("fav_series", x.id, 0); }
    public final boolean isFavorite(Category x) { return has("fav_categories", x.id, x.type); }

    public final void addFavorite(Channel x)  { add("fav_channel", x, 0); }
    public final void addFavorite(Movie x)    { add("fav_movies", x, 0); }
    public final void addFavorite(Serie x)    { add("fav_series", x, 0); }
    public final void addFavorite(Category x) { add("fav_categories", x, x.type); }

    public final void removeFavorite(Channel x)  { remove("fav_channel", x.id, 0); }
    public final void removeFavorite(Movie x)    { remove("fav_movies", x.id, 0); }
    public final void removeFavorite(Serie x)    { remove("fav_series", x.id, 0); }
    public final void removeFavorite(Category x) { remove("fav_categories", x.id, x.type); }

    public final boolean has(String table, int id, int type) {
        Cursor cursor = database.rawQuery("select id from " + table + " where id = ? and type = ?",
                new String[] {String.valueOf(id), String.valueOf(type)});
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    // Stores the columns the object has (the model's fields of those names), under (id, type).
    public final void add(String table, Object x, int type) {
        JsonObject fields = new Gson().toJsonTree(x).getAsJsonObject();
        ContentValues values = new ContentValues();
        for (String column : COLUMNS) {
            // Gson drops null fields by default, so such a column is not stored. Numbers go in as
            // strings, e.g. a rating of 7.5 as "7.5", and SQLite's real affinity stores that as a
            // number.
            if (fields.has(column)) values.put(column, fields.get(column).getAsString());
        }
        // Set after the loop, so the passed type wins over any type field the model has.
        values.put("type", type);
        // Adding an existing (id, type) replaces its row instead of failing; the new row gets a
        // new rowid and so reads last.
        database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final void remove(String table, int id, int type) {
        database.delete(table, "id = ? and type = ?", new String[] {String.valueOf(id), String.valueOf(type)});
    }

    // Rows in the order they were added, each made into a model object by its column names.
    public final <T> ArrayList<T> read(String table, Class<T> model) {
        ArrayList<T> list = new ArrayList<>();
        Gson gson = new Gson();
        Cursor cursor = database.query(table, COLUMNS, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            JsonObject fields = new JsonObject();
            for (int i = 0; i < COLUMNS.length; i++) {
                // Null columns are skipped, so the model field keeps Gson's default. Gson's number
                // adapters accept the other values as strings, e.g. "7.5" for a rating.
                if (!cursor.isNull(i)) fields.addProperty(COLUMNS[i], cursor.getString(i));
            }
            list.add(gson.fromJson(fields, model));
        }
        cursor.close();
        return list;
    }
}
