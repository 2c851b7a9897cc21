/*
 * Caches the views of a web page screen, a title, the WebView, a progress bar and a back control,
 * each looked up once by id in the given root.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;

public class ActivityWebBinding extends ViewDataBinding {
    public final TextView titleText;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final View backButton;

    public ActivityWebBinding(View root) {
        // No binding component and no observed fields are passed, and this class binds no data; a
        // view whose id is missing from root leaves its field null.
        super(null, root, 0);
        titleText = root.findViewById(R.id.titleText);
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
        backButton = root.findViewById(R.id.backButton);
    }
}
