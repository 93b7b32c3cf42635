/*
 * Glide target that puts a loaded bitmap into the backdrop ImageView of a details activity, and
 * puts the placeholder back when Glide clears the load; owner must be the activity that kind
 * selects.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syrerix.ZodiacTV.MovieDetailsActivity;
import com.syrerix.ZodiacTV.SerieDetailsActivity;

/** Puts a loaded backdrop behind a details screen: kind 0 MovieDetailsActivity, 1 SerieDetailsActivity. */
public final class BackdropTarget extends CustomTarget<Bitmap> {

    public final Object owner;
    public final int kind;

    public BackdropTarget(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Any kind other than 0 is treated as SerieDetailsActivity; an owner of another type fails
     * with ClassCastException on the first callback.
     */
    public final ImageView backdrop() {
        switch (kind) {
            case 0: return ((MovieDetailsActivity) owner).backgroundView;
            default: return ((SerieDetailsActivity) owner).backgroundImage;
        }
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        backdrop().setImageBitmap(bitmap);
    }

    // Glide takes the bitmap back: stop showing it.
    @Override
    public final void onLoadCleared(Drawable placeholder) {
        backdrop().setImageDrawable(placeholder);
    }
}
