/*
 * Caches the views of the coin purchase screen: the coin balance, two lists of offers, three
 * payment method rows each with its own check mark, the amount to pay, the pay button and a
 * feedback control. It binds no data; the screen that owns it fills and wires these views.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;

public class RechargeBinding extends ViewDataBinding {
    public final TextView coinsText;
    public final RecyclerView firstRecyclerView;
    public final RecyclerView normalRecyclerView;
    public final View googlePayLayout;
    public final View payPalLayout;
    public final View lianLianLayout;
    public final ImageView googlePayCheck;
    public final ImageView payPalCheck;
    public final ImageView lianLianCheck;
    public final TextView paymentAmount;
    public final TextView pay;
    public final View feedbackButton;

    public RechargeBinding(View root) {
        super(null, root, 0);
        coinsText = root.findViewById(R.id.coins_text);
        firstRecyclerView = root.findViewById(R.id.first_recycler_view);
        normalRecyclerView = root.findViewById(R.id.normal_recycler_view);
        // Each layout field pairs with the check field of the same prefix, although the resource
        // ids follow different naming styles.
        googlePayLayout = root.findViewById(R.id.vipGooglePayLayout);
        payPalLayout = root.findViewById(R.id.vipPaypalLayout);
        lianLianLayout = root.findViewById(R.id.vip_lianlian_pay_layout);
        googlePayCheck = root.findViewById(R.id.imgSelPay);
        payPalCheck = root.findViewById(R.id.imgPaypalSelPay);
        lianLianCheck = root.findViewById(R.id.lianlian_img_sel_pay);
        paymentAmount = root.findViewById(R.id.paymentAmount);
        pay = root.findViewById(R.id.pay);
        feedbackButton = root.findViewById(R.id.feedback_button);
    }
}
