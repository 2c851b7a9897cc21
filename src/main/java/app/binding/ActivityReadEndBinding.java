/*
 * Gives the read-end screen's status texts, buttons, comment areas and the comment and related
 * lists as fields. Each one is found once by id in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;
import com.dorbebex.novel.entity.SimilarInfo;

public class ActivityReadEndBinding extends ViewDataBinding {
    public final TextView tvEndStatus;
    public final TextView tvEndHint;
    public final TextView btnUrgeUpdate;
    public final TextView btnAddBookshelf;
    public final TextView tvCommentCount;
    public final TextView tvMoreComments;
    public final View layoutNoComment;
    public final View layoutComments;
    public final RecyclerView rvComments;
    public final TextView btnWriteComment;
    public final RecyclerView rvRelated;
    /**
     * setInfo only stores the SimilarInfo for getInfo to return; nothing in this class updates a
     * view from it.
     */
    private SimilarInfo info;

    public ActivityReadEndBinding(View root) {
        // The 0 means the binding observes no fields, so no view changes on its own. Callers set
        // text, visibility and lists through the fields, and a missing id leaves its field null.
        super(null, root, 0);
        tvEndStatus = root.findViewById(R.id.tv_end_status);
        tvEndHint = root.findViewById(R.id.tv_end_hint);
        btnUrgeUpdate = root.findViewById(R.id.btn_urge_update);
        btnAddBookshelf = root.findViewById(R.id.btn_add_bookshelf);
        tvCommentCount = root.findViewById(R.id.tv_comment_count);
        tvMoreComments = root.findViewById(R.id.tv_more_comments);
        layoutNoComment = root.findViewById(R.id.layout_no_comment);
        layoutComments = root.findViewById(R.id.layout_comments);
        rvComments = root.findViewById(R.id.rv_comments);
        btnWriteComment = root.findViewById(R.id.btn_write_comment);
        rvRelated = root.findViewById(R.id.rv_related);
    }

    public SimilarInfo getInfo() {
        return info;
    }

    public void setInfo(SimilarInfo info) {
        this.info = info;
    }
}
