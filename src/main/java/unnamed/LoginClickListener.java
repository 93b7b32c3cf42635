package unnamed;

import android.view.View;

import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.LoginActivity;
import com.syrerix.ZodiacTV.R;

/**
 * Buttons of LoginActivity: kind 0 OK (activates the typed code), 1 Restore (activates by the
 * device), 2 Retry (brings the form back).
 */
public final class LoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final int kind;

    public LoginClickListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Global.code = activity.codeInput.getText().toString().trim();
                if (activity.checkConnectionAndActivate(true)) new ContentLoader(activity, 1).execute();
                break;
            case 1:
                // Clears the code, so ContentLoader kind 1 asks getRestore.
                if (activity.checkConnectionAndActivate(false)) new ContentLoader(activity, 1).execute();
                break;
            default:
                activity.messageText.setText(R.string.login_activation_code);
                activity.statusLayout.setVisibility(View.GONE);
                activity.formLayout.setVisibility(View.VISIBLE);
                activity.codeInput.requestFocus();
                break;
        }
    }
}
