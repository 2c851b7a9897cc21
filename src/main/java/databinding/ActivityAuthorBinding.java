/*
 * Holds the author screen's views, each found once by id in the inflated root when the binding is
 * built, plus the author shown there. Views whose id is missing from the layout stay null, because
 * findViewById returns null.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;
import com.dorbebex.novel.entity.AuthorInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityAuthorBinding extends ViewDataBinding {
    public final View btnBack;
    public final ImageView imgAuthor;
    public final TextView tvAuthorName;
    public final TextView tvAuthorSign;
    public final View btnContact;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView mRecycler;
    private AuthorInfo authorInfo;

    public ActivityAuthorBinding(View root) {
        // No component and no observed fields are passed, so the binding never refreshes its views
        // by itself. They change only through setAuthorInfo or direct calls.
        super(null, root, 0);
        btnBack = root.findViewById(R.id.btn_back);
        imgAuthor = root.findViewById(R.id.img_author);
        tvAuthorName = root.findViewById(R.id.tv_author_name);
        tvAuthorSign = root.findViewById(R.id.tv_author_sign);
        btnContact = root.findViewById(R.id.btn_contact);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        mRecycler = root.findViewById(R.id.m_recycler);
    }

    public AuthorInfo getAuthorInfo() {
        return authorInfo;
    }

    /**
     * Stores the author and writes only its name. A null author throws when its name is read.
     */
    public void setAuthorInfo(AuthorInfo authorInfo) {
        this.authorInfo = authorInfo;
        tvAuthorName.setText(authorInfo.getName());
    }
}
