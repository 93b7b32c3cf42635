/*
 * Reads the Serializable extras the screens pass, each under its fixed upper-case key and checked
 * against its model class.
 */
package unnamed;

import android.content.Intent;

import com.syrerix.ZodiacTV.model.Bouquet;
import com.syrerix.ZodiacTV.model.Category;
import com.syrerix.ZodiacTV.model.Movie;
import com.syrerix.ZodiacTV.model.Serie;
import com.syrerix.ZodiacTV.model.Video;

/**
 * Typed reads of the serialized extras (API 33+), under the keys the screens put them.
 */
public final class IntentExtras {

    public static Object getBouquet(Intent intent) {
        // The two-argument getSerializableExtra exists only from API 33. It gives null when the
        // key is missing or the value is not of the named class. Callers cast the Object result
        // themselves.
        return intent.getSerializableExtra("BOUQUET", Bouquet.class);
    }

    public static Object getCategory(Intent intent) {
        return intent.getSerializableExtra("CATEGORY", Category.class);
    }

    public static Object getMovieExtra(Intent intent) {
        return intent.getSerializableExtra("MOVIE", Movie.class);
    }

    public static Object getSerie(Intent intent) {
        return intent.getSerializableExtra("SERIE", Serie.class);
    }

    public static Object getVideo(Intent intent) {
        return intent.getSerializableExtra("VIDEO", Video.class);
    }
}
