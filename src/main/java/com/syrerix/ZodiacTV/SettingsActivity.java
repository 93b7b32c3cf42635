/*
 * Builds the settings screen from a single-choice list of five section names and a
 * SettingsFragment added into the fragment_content container. The list starts with its first entry
 * selected, checked and focused. Item clicks go to a ChannelClickListener that is given this
 * activity.
 */
package com.syrerix.ZodiacTV;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import unnamed.ChannelClickListener;
import unnamed.SettingsFragment;

public class SettingsActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ImageView background = findViewById(R.id.background);

        // Create list items.
        String[] items = new String[] {"Account", "Settings", "Media Player", "Xtream", "About"};

        // Create settings list
        ListView settingsList = findViewById(R.id.setting_list);
        settingsList.setAdapter(new ArrayAdapter<>(this, R.layout.setting_list_item, items));
        settingsList.setFocusableInTouchMode(true);
        // Single choice mode lets setItemChecked mark exactly one row, here index 0, which is
        // Account.
        settingsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        settingsList.setItemsCanFocus(true);
        settingsList.setSelection(0);
        settingsList.setItemChecked(0, true);
        // Focus starts on the list, so key navigation begins at the first entry.
        settingsList.requestFocus();
        settingsList.setOnItemClickListener(new ChannelClickListener(this, 1));


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_content, new SettingsFragment());
        transaction.commit();
    }
}
