/*
 * Finds the sign-in and skip buttons by id in the given root, once, when the binding is built.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;

public class ActivityLoginBinding extends ViewDataBinding {
    public final View signInButton;
    public final View skipButton;

    public ActivityLoginBinding(View root) {
        super(null, root, 0);
        signInButton = root.findViewById(R.id.signInButton);
        skipButton = root.findViewById(R.id.skipButton);
    }
}
