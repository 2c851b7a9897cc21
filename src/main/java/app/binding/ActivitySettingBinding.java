/*
 * Exposes the settings screen's rows, dividers and sections as fields, each found once by id in
 * the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;

public class ActivitySettingBinding extends ViewDataBinding {
    public final View tvUserInfo;
    public final View vUserInfoDivider;
    public final View tvAccount;
    public final View vAccountDivider;
    public final View llLanguage;
    public final View llClearCache;
    /**
     * Only the cache size is typed as a TextView, so it can take text without a cast. Every other
     * field is a plain View, enough for click listeners and visibility.
     */
    public final TextView tvCacheSize;
    public final View tvUserAgreement;
    public final View tvPrivacyPolicy;
    public final View tvAccountAgreement;
    public final View tvChildrenTerms;
    public final View tvInstructions;
    public final View tvActivityRules;
    public final View tvUgcTerms;
    public final View llAccountSection;
    public final View tvLogout;
    public final View tvCloseAccount;

    public ActivitySettingBinding(View root) {
        // Passes no binding component and no observed fields, so nothing here refreshes views on
        // its own. Each view is looked up once, and a missing id leaves its field null.
        super(null, root, 0);
        tvUserInfo = root.findViewById(R.id.tv_user_info);
        vUserInfoDivider = root.findViewById(R.id.v_user_info_divider);
        tvAccount = root.findViewById(R.id.tv_account);
        vAccountDivider = root.findViewById(R.id.v_account_divider);
        llLanguage = root.findViewById(R.id.ll_language);
        llClearCache = root.findViewById(R.id.ll_clear_cache);
        tvCacheSize = root.findViewById(R.id.tv_cache_size);
        tvUserAgreement = root.findViewById(R.id.tv_user_agreement);
        tvPrivacyPolicy = root.findViewById(R.id.tv_privacy_policy);
        tvAccountAgreement = root.findViewById(R.id.tv_account_agreement);
        tvChildrenTerms = root.findViewById(R.id.tv_children_terms);
        tvInstructions = root.findViewById(R.id.tv_instructions);
        tvActivityRules = root.findViewById(R.id.tv_activity_rules);
        tvUgcTerms = root.findViewById(R.id.tv_ugc_terms);
        llAccountSection = root.findViewById(R.id.ll_account_section);
        tvLogout = root.findViewById(R.id.tv_logout);
        tvCloseAccount = root.findViewById(R.id.tv_close_account);
    }
}
