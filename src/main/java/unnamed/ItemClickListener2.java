/*
 * Routes a click on a list or grid item to the next screen. The which value fixed at construction
 * decides both the class that owner is cast to and the model type of payload. 0 is a Latest from a
 * ChannelGridAdapter, 1 a Bouquet from a MainActivity, and 2 and 3 a Category from a
 * ChannelActivityRef or a BouquetActivityRef. 4 is a Movie from a MovieActivityRef, 5 a Serie from
 * a SerieAdapter, 6 and 7 a Category from a CategoryAdapter or a PlaylistAdapter, and any other
 * value a Video from a YtVideosAdapter. Each branch builds an Intent on the owner's activity or
 * context, attaches the payload or a model built from it under a fixed key, and starts it. A
 * mismatch between which and the owner or payload types fails with ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syrerix.ZodiacTV.ChannelPlayer;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.LivePlayer;
import com.syrerix.ZodiacTV.MainActivity;
import com.syrerix.ZodiacTV.MenuActivity1;
import com.syrerix.ZodiacTV.MenuActivity2;
import com.syrerix.ZodiacTV.MovieActivity;
import com.syrerix.ZodiacTV.MovieDetailsActivity;
import com.syrerix.ZodiacTV.SerieActivity;
import com.syrerix.ZodiacTV.SerieDetailsActivity;
import com.syrerix.ZodiacTV.SettingsActivity;
import com.syrerix.ZodiacTV.YtChannelActivity;
import com.syrerix.ZodiacTV.YtPlayer;
import com.syrerix.ZodiacTV.YtPlaylistActivity;
import com.syrerix.ZodiacTV.YtVideosActivity;
import com.syrerix.ZodiacTV.model.Bouquet;
import com.syrerix.ZodiacTV.model.Category;
import com.syrerix.ZodiacTV.model.Latest;
import com.syrerix.ZodiacTV.model.Movie;
import com.syrerix.ZodiacTV.model.Serie;
import com.syrerix.ZodiacTV.model.Video;

import java.io.Serializable;

public final class ItemClickListener2 implements View.OnClickListener {

    /**
     * Callers must pair this with matching owner and payload types; for example, SerieAdapter
     * passes itself, a Serie and 5.
     */
    public final int which;
    public final Object owner;
    public final Serializable payload;

    public ItemClickListener2(Object owner, Serializable payload, int which) {
        this.which = which;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (which) {
            case 0:
                Latest latest = (Latest) payload;
                // Latest type 1 is a live channel, passed as separate id, title and image extras.
                // Types 2 and 3 become a Movie or Serie carrying only those three fields, and any
                // other type does nothing.
                if (latest.type == 1) {
                    ChannelGridAdapter adapter = (ChannelGridAdapter) owner;
                    Intent intent = new Intent(adapter.activity, ChannelPlayer.class);
                    intent.putExtra("id", latest.id);
                    intent.putExtra("title", latest.title);
                    intent.putExtra("image", latest.image);
                    adapter.activity.startActivity(intent);
                } else if (latest.type == 2) {
                    // Only id, title and image are set here; MovieDetailsActivity receives
                    // whatever else a new Movie holds.
                    Movie movie = new Movie();
                    movie.id = latest.id;
                    movie.title = latest.title;
                    movie.image = latest.image;

                    ChannelGridAdapter adapter = (ChannelGridAdapter) owner;
                    Intent intent = new Intent(adapter.activity, MovieDetailsActivity.class);
                    intent.putExtra("MOVIE", movie);
                    adapter.activity.startActivity(intent);
                } else if (latest.type == 3) {
                    Serie serie = new Serie();
                    serie.id = latest.id;
                    serie.title = latest.title;
                    serie.image = latest.image;
                    ChannelGridAdapter adapter = (ChannelGridAdapter) owner;
                    Intent intent = new Intent(adapter.activity, SerieDetailsActivity.class);
                    intent.putExtra("SERIE", serie);
                    adapter.activity.startActivity(intent);
                }
                break;
            case 1:
                Bouquet bouquet = (Bouquet) payload;
                Intent intent;
                // Menu, settings and YouTube codes are handled; any other code returns without
                // starting anything.
                switch (bouquet.activity) {
                    case Global.ACTIVITY_MENU:
                        // Global.activity_menu_id picks which of the two menu screens opens. An
                        // unrecognised id returns before any Intent is started.
                        if (Global.activity_menu_id == Global.ACTIVITY_MENU_1)
                            intent = new Intent((MainActivity) owner, MenuActivity1.class);
                        else if (Global.activity_menu_id == Global.ACTIVITY_MENU_2)
                            intent = new Intent((MainActivity) owner, MenuActivity2.class);
                        else
                            return;
                        break;
                    case Global.ACTIVITY_SETTINGS:
                        intent = new Intent((MainActivity) owner, SettingsActivity.class);
                        break;
                    case Global.ACTIVITY_YOUTUBE:
                        intent = new Intent((MainActivity) owner, YtChannelActivity.class);
                        break;
                    default:
                        return;
                }
                // The chosen Bouquet travels with whichever screen the switch selected.
                intent.putExtra("BOUQUET", bouquet);
                ((MainActivity) owner).startActivity(intent);
                break;
            case 2:
                Category category = (Category) payload;
                // Category types 1, 2 and 3 open the live, movie and series screens; other types
                // return without starting anything.
                switch (category.type) {
                    case 1:
                        intent = new Intent(((ChannelActivityRef) owner).activity, LivePlayer.class);
                        break;
                    case 2:
                        intent = new Intent(((ChannelActivityRef) owner).activity, MovieActivity.class);
                        break;
                    case 3:
                        intent = new Intent(((ChannelActivityRef) owner).activity, SerieActivity.class);
                        break;
                    default:
                        return;
                }
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition when the category
                // screen opens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("CATEGORY", category);
                ((ChannelActivityRef) owner).activity.startActivity(intent);
                break;
            case 3:
                category = (Category) payload;
                // A category with no subcategories is a leaf and opens its content screen
                // directly. One with subcategories opens MenuActivity2 for the next level, and
                // that Intent carries no no-animation flag.
                if (category.categories.isEmpty()) {
                    switch (category.type) {
                        case 1:
                            intent = new Intent(((BouquetActivityRef) owner).activity, LivePlayer.class);
                            break;
                        case 2:
                            intent = new Intent(((BouquetActivityRef) owner).activity, MovieActivity.class);
                            break;
                        case 3:
                            intent = new Intent(((BouquetActivityRef) owner).activity, SerieActivity.class);
                            break;
                        default:
                            return;
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The owning activity's bouquet is forwarded along with the category, so the
                    // next screen receives both.
                    intent.putExtra("BOUQUET", ((BouquetActivityRef) owner).activity.bouquet);
                    intent.putExtra("CATEGORY", category);
                    ((BouquetActivityRef) owner).activity.startActivity(intent);
                } else {
                    intent = new Intent(((BouquetActivityRef) owner).activity, MenuActivity2.class);
                    intent.putExtra("BOUQUET", ((BouquetActivityRef) owner).activity.bouquet);
                    intent.putExtra("CATEGORY", category);
                    ((BouquetActivityRef) owner).activity.startActivity(intent);
                }
                break;
            case 4:
                // Movie clicks pass the payload unchanged under the MOVIE key, unlike case 0,
                // which builds a reduced Movie.
                Movie movie = (Movie) payload;
                intent = new Intent(((MovieActivityRef) owner).activity, MovieDetailsActivity.class);
                intent.putExtra("MOVIE", movie);
                ((MovieActivityRef) owner).activity.startActivity(intent);
                break;
            case 5:
                Serie serie = (Serie) payload;
                // SerieAdapter exposes a Context rather than an activity, so this branch starts
                // the details screen through that context.
                intent = new Intent(((SerieAdapter) owner).context, SerieDetailsActivity.class);
                intent.putExtra("SERIE", serie);
                ((SerieAdapter) owner).context.startActivity(intent);
                break;
            case 6:
                category = (Category) payload;
                // YouTube categories follow the same leaf test as case 3. No subcategories opens
                // the video list; otherwise the playlist screen opens for the next level.
                if (category.categories.isEmpty()) {
                    intent = new Intent(((CategoryAdapter) owner).activity, YtVideosActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("BOUQUET", ((CategoryAdapter) owner).activity.bouquet);
                    intent.putExtra("CATEGORY", category);
                    ((CategoryAdapter) owner).activity.startActivity(intent);
                } else {
                    intent = new Intent(((CategoryAdapter) owner).activity, YtPlaylistActivity.class);
                    intent.putExtra("BOUQUET", ((CategoryAdapter) owner).activity.bouquet);
                    intent.putExtra("CATEGORY", category);
                    ((CategoryAdapter) owner).activity.startActivity(intent);
                }
                break;
            case 7:
                category = (Category) payload;
                // A playlist entry always opens the video list, carrying the bouquet of the
                // PlaylistAdapter's activity.
                intent = new Intent(((PlaylistAdapter) owner).activity, YtVideosActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("BOUQUET", ((PlaylistAdapter) owner).activity.bouquet);
                intent.putExtra("CATEGORY", category);
                ((PlaylistAdapter) owner).activity.startActivity(intent);
                break;
            // Every which value outside 0 to 7 lands here and expects a Video payload and a
            // YtVideosAdapter owner.
            default:
                Video video = (Video) payload;
                intent = new Intent(((YtVideosAdapter) owner).activity, YtPlayer.class);
                intent.putExtra("VIDEO", video);
                ((YtVideosAdapter) owner).activity.startActivity(intent);
                break;
        }
    }
}
