/*
 * Builds one settings page, picked by the "section" argument, from a text area, an input field and
 * three buttons. In sections 1 and 2 each option is a button labelled with its current Global
 * value; a click cycles the value through option, saves it to spGlobal's editor and redraws the
 * label. Section 3 and the last section start Task calls to the panel. Each answer replaces the
 * text with head followed by one line per JSON member.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.R;

import java.util.Arrays;
import java.util.Map;

/**
 * One section of SettingsActivity, by the list position in argument "section": 0 Account,
 * 1 Settings (grid sizes), 2 Media Player (players), 3 Xtream, 4 About. The options of 1 and 2 are
 * Global's fields, kept in Global.spGlobal under the same names (KEYS).
 */
public final class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Indexed by section, then by button. Rows 1 and 2 must have matching lengths in KEYS and
     * LABELS and at most three entries, since there are only three buttons.
     */
    public static final String[][] KEYS = {{}, {"movies_grid_size", "series_grid_size"},
            {"player_live", "player_movies", "player_series"}};
    public static final String[][] LABELS = {{}, {"Movies grid size", "Series grid size"},
            {"Live player", "Movies player", "Series player"}};

    /**
     * Chosen section; it is also the tens digit of the option numbers that option understands
     * (section * 10 + index).
     */
    public int section;
    /**
     * Text kept above any panel answer; it stays empty in sections 1 and 2.
     */
    public String head = "";
    public TextView text;
    public EditText input;
    /**
     * A button's position in this array is both its option index and, in section 3, its Task
     * choice.
     */
    public Button[] buttons;

    /**
     * The section goes into the arguments bundle, so a fragment re-created by the system reads the
     * same value again.
     */
    public static SettingsFragment of(int section) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putInt("section", section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // SettingsActivity adds the first one without arguments: Account.
        section = getArguments() == null ? 0 : getArguments().getInt("section");
        text = view.findViewById(R.id.settings_text);
        input = view.findViewById(R.id.settings_input);
        buttons = new Button[] {view.findViewById(R.id.settings_btn1), view.findViewById(R.id.settings_btn2),
                view.findViewById(R.id.settings_btn3)};
        // Every button gets the listener, including buttons that show never makes visible.
        for (Button button : buttons) button.setOnClickListener(this);
        switch (section) {
            case 0:
                // A status of 1 reads as Active; any other value reads as Inactive.
                text.setText("Code: " + Global.code + "\nMAC: " + Global.mac + "\nSerial: " + Global.sn
                        + "\nModel: " + Global.model + "\nStatus: " + (Global.status == 1 ? "Active" : "Inactive")
                        + "\nExpires: " + Global.expire);
                break;
            case 1:
            case 2:
                // One button per key: two in section 1 and three in section 2.
                for (int i = 0; i < KEYS[section].length; i++) show(i, null);
                break;
            case 3:
                head = "Xtream account";
                input.setVisibility(View.VISIBLE);
                show(0, "Change password");
                show(1, "Change bouquets");
                // The details request starts at once; a "bouquets" member in its answer also fills
                // the input field.
                new Task(this, 0).execute();
                break;
            default:
                // If the version lookup throws, the page shows "?" instead of failing.
                try {
                    head = "App version: " + requireContext().getPackageManager()
                            .getPackageInfo(requireContext().getPackageName(), 0).versionName;
                } catch (Exception e) {
                    head = "App version: ?";
                }
                head += "\n\nPanel's update:";
                new Task(this, 3).execute();
                break;
        }
        text.append(head);
        return view;
    }

    // Shows button i with its label, or (null) with option i of the section and its value.
    public final void show(int i, String label) {
        if (label == null) {
            // Passing -1 only reads the current value.
            int value = option(section * 10 + i, -1);
            // Section 1 shows the raw number; section 2 maps 0 to Default and any other value to
            // Alternate. Examples: "Movies grid size: 6", "Live player: Default".
            label = LABELS[section][i] + ": " + (section == 1 ? value : value == 0 ? "Default" : "Alternate");
        }
        buttons[i].setText(label);
        buttons[i].setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        // Only the three buttons carry this listener, so i is 0, 1 or 2.
        int i = Arrays.asList(buttons).indexOf(view);
        // In section 3 a click changes no option; it only starts a panel call, whose answer
        // redraws the text.
        if (section == 3) {
            // Task 1 new password, 2 the typed bouquets.
            new Task(this, i + 1).execute(input.getText().toString());
            return;
        }
        // Grid sizes go round 4..8; players switch between 0 (default) and 1 (alternate).
        int value = option(section * 10 + i, -1);
        // Worked steps: 8 becomes 4, 5 becomes 6, and a player value of 1 becomes 0. option stores
        // the new value in the Global field and returns it.
        value = option(section * 10 + i, section == 1 ? (value >= 8 ? 4 : value + 1) : (value + 1) % 2);
        // The key matches the Global field's name; apply writes the value to the preferences file
        // in the background.
        Global.edGlobal.putInt(KEYS[section][i], value).apply();
        show(i, null);
    }

    // Global's field of option n (section * 10 + index), set first when value >= 0.
    public static int option(int n, int value) {
        // 10 and 11 are the grid sizes, 20 and 21 the live and movie players. Every other number,
        // 22 included, falls through to player_series.
        switch (n) {
            case 10: if (value >= 0) Global.movies_grid_size = value; return Global.movies_grid_size;
            case 11: if (value >= 0) Global.series_grid_size = value; return Global.series_grid_size;
            case 20: if (value >= 0) Global.player_live = value; return Global.player_live;
            case 21: if (value >= 0) Global.player_movies = value; return Global.player_movies;
            default: if (value >= 0) Global.player_series = value; return Global.player_series;
        }
    }

    /**
     * Panel calls: kind 0 Xtream details, 1 new password, 2 new bouquets (data), 3 update info.
     * The answer shows one line per member under the section's head.
     */
    public static final class Task extends AsyncTask<String, Void, String> {

        /**
         * Fragment whose head, text and input the answer updates.
         */
        public final SettingsFragment owner;
        public final int kind;

        public Task(SettingsFragment owner, int kind) {
            this.owner = owner;
            this.kind = kind;
        }

        @Override
        protected final String doInBackground(String... data) {
            // Kinds 0 to 2 are named cases; any other kind asks for the update info.
            switch (kind) {
                case 0: return Global.getXtreamDetails();
                case 1: return Global.changeXtreamPass();
                // Kind 2 requires one string argument; onClick supplies the input text.
                case 2: return Global.changeXtreamBouquet(data[0]);
                default: return Global.getUpdate();
            }
        }

        @Override
        protected final void onPostExecute(String answer) {
            // A null answer replaces the whole text with head and the error line.
            if (answer == null) {
                owner.text.setText(owner.head + "\nThe panel can't be reached");
                return;
            }
            // The answer must be a JSON object. Primitives print without quotes; arrays, objects
            // and JSON null print as JSON text. Example: {"status":"ok","n":3} gives "status: ok"
            // and "n: 3".
            JsonObject fields = new Gson().fromJson(answer, JsonObject.class);
            StringBuilder lines = new StringBuilder(owner.head);
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                JsonElement value = field.getValue();
                lines.append('\n').append(field.getKey()).append(": ")
                        .append(value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            // setText replaces earlier content, so each answer rebuilds the page from head.
            owner.text.setText(lines);
            // Xtream: the bouquet list, ready to be changed.
            if (fields.has("bouquets")) owner.input.setText(fields.get("bouquets").getAsString());
        }
    }
}
