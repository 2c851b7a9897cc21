package app.binding;

import android.view.View;

/** VideoRankActivity's screen: the rank layout. */
public class VideoRankBinding extends RankBinding {
    public VideoRankBinding(View root) {
        super(root);
    }
}
