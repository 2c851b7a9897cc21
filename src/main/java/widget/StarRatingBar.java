/*
 * Redraws five star images from num: setNum lights each child whose index is below num. So 3
 * lights indices 0 to 2, 0 or less lights none, and 5 or more lights all, while num itself is
 * stored unclamped. Setting a listener makes each star call setNum with its 1-based position, and
 * from then on every setNum, even one made from code, notifies the listener.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbebex.novel.R;

/** Five stars showing num; once a listener is set, tapping a star rates and tells the listener. */
public class StarRatingBar extends LinearLayout {
    public interface OnRatingEnsureChangeListener {
        void onChange(int num);
    }

    private int num;
    private OnRatingEnsureChangeListener listener;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 5; i++) addView(new ImageView(context));
        setNum(0);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
        for (int i = 0; i < 5; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < num ? R.mipmap.ic_star_on : R.mipmap.ic_star_off);
        }
        if (listener != null) listener.onChange(num);
    }

    public void setOnRatingEnsureChangeListener(OnRatingEnsureChangeListener listener) {
        this.listener = listener;
        for (int i = 0; i < 5; i++) {
            // A fresh local on each pass, because the lambda can capture only an effectively final
            // value.
            int star = i + 1;
            getChildAt(i).setOnClickListener(v -> setNum(star));
        }
    }
}
