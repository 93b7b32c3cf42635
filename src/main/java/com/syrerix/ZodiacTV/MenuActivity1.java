/*
 * Shows a carousel of categories in a ViewPager and drills down a category tree. It starts with a
 * bouquet extra, a category extra or both. A category's subcategories fill the list directly; a
 * bouquet alone has its categories loaded by BouquetLoadTask. A DPAD centre press opens the
 * current page's category. A leaf goes to LivePlayer, MovieActivity or SerieActivity by its type,
 * and a category with children opens another instance of this activity one level deeper. Both
 * extras are passed on each time.
 */
package com.syrerix.ZodiacTV;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.model.Bouquet;
import com.syrerix.ZodiacTV.model.Category;

import java.util.ArrayList;

import unnamed.BouquetLoadTask;
import unnamed.CategoryPagerAdapter;
import unnamed.IntentExtras;
import unnamed.PagerTransformer;

public class MenuActivity1 extends AppCompatActivity {

    public ImageView backgroundView;
    /**
     * Untyped list of Category objects; pager positions index into it, and the pager adapter built
     * with this activity receives it.
     */
    public final ArrayList categories = new ArrayList();
    public TextView titleView;
    /**
     * This instance's pager; dispatchKeyEvent reads its position in categories.
     */
    public ViewPager viewPager;

    public Bouquet bouquet = null;
    public Category category = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_1);

        if (Build.VERSION.SDK_INT >= 33) {
            bouquet = (Bouquet) IntentExtras.getBouquet(getIntent());
            category = (Category) IntentExtras.getCategory(getIntent());
        } else {
            bouquet = (Bouquet)getIntent().getSerializableExtra("BOUQUET");
            category = (Category)getIntent().getSerializableExtra("CATEGORY");
        }

        // At least one of the two extras is required; with neither, the screen closes.
        if (bouquet == null && category == null) {
            finish();
            return;
        }

        backgroundView = findViewById(R.id.background);

        String background = bouquet == null ? null : bouquet.background;
        if (background != null && !background.isEmpty()) {
            Glide.with(this).load(bouquet.background).into(backgroundView);
        }

        // When both backgrounds are set, the global one is loaded last into the same view and
        // replaces the bouquet's.
        String bg_main = Global.bg_main;
        if(bg_main != null && !bg_main.isEmpty()){
            Glide.with(this).load(Global.bg_main).into(backgroundView);
        }

        titleView = findViewById(R.id.title);

        viewPager = findViewById(R.id.viewpager);
        // Keeps up to 10 pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setClipToPadding(false);

        // Two fifths of the width is padding on each side, so the centre page is one fifth wide.
        // For example, 1920 px gives 768 px on each side and a 384 px page, and clipToPadding
        // false lets the neighbouring pages show.
        int pagerPadding = getResources().getDisplayMetrics().widthPixels * 2 / 5;
        viewPager.setPadding(pagerPadding, 0, pagerPadding, 0);
        viewPager.setPageTransformer(false, new PagerTransformer());

        // A category takes precedence when both extras are present.
        if (category != null) {
            titleView.setText(category.title);
            categories.addAll(category.categories);
            viewPager.setAdapter(new CategoryPagerAdapter(this));
            viewPager.requestFocus();
        } else if (bouquet != null) {
            titleView.setText(bouquet.title);
            new BouquetLoadTask(this).execute();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {

        // Only key-down is handled, so one press opens one screen; key-up events pass through.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                int position = viewPager.getCurrentItem();
                // Until the bouquet's categories are loaded there is nothing to open.
                Category cat = categories.isEmpty() ? null : (Category)categories.get(position);
                Intent intent;
                if(cat != null){
                    if(cat.categories.isEmpty()){
                        // Category type: 1 live, 2 movies, 3 series
                        switch (cat.type) {
                            case 1:
                                intent=new Intent(MenuActivity1.this, LivePlayer.class);
                                break;
                            case 2:
                                intent = new Intent(MenuActivity1.this, MovieActivity.class);
                                break;
                            case 3:
                                intent = new Intent(MenuActivity1.this, SerieActivity.class);
                                break;
                            default:
                                // An unknown type returns false without opening anything and
                                // without default dispatch.
                                return false;
                        }

                        // Passes both extras under the same keys that onCreate reads.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("BOUQUET", bouquet);
                        intent.putExtra("CATEGORY", cat);
                        startActivity(intent);

                    } else {
                        // Each level of subcategories pushes a new instance onto the back stack,
                        // so back returns one level.
                        intent=new Intent(MenuActivity1.this, MenuActivity1.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("BOUQUET", bouquet);
                        intent.putExtra("CATEGORY", cat);
                        startActivity(intent);
                    }
                    return true;
                }
            }
        }
        // Other keys, key-up, and a centre press with no categories loaded all get normal
        // dispatch.
        return super.dispatchKeyEvent(event);
    }
}
