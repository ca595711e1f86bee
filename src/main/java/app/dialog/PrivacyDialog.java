/*
 * Shows a consent dialog whose text links to the user agreement, the privacy policy and the rules
 * for minors, then reports the user's choice through PrivacyActionListener. Back press and outside
 * touches cannot dismiss it. initView binds the text and the two buttons. initData builds the text
 * from the UrlConst addresses and the app name. Each button closes the dialog before calling the
 * listener, which comes from setListener and may be null.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zx.map.R;
import com.zx.map.model.UrlConst;
import com.zx.map.utils.PackageUtils;

import base.BaseDialog;

public class PrivacyDialog extends BaseDialog {

    public TextView contentText;
    public TextView disagreeButton;
    public TextView agreeButton;
    public PrivacyActionListener listener;

    public PrivacyDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        String privacy = UrlConst.privacy();
        String userAgree = UrlConst.userAgree();
        String teenager = UrlConst.teenager();
        // Each address sits in an anchor's href, so fromHtml can turn it into a link. The three
        // links appear in this order: user agreement, privacy policy, rules for minors.
        String html = "欢迎您使用"+ PackageUtils.getAppName(getContext()) + "！我们将通过 <a href=\""+userAgree+"\">《用户协议》</a>和<a href=\""+privacy+"\">《隐私协议》</a>帮助您了解我们收集，使用、存储和共享个人信息的情况，了解您的相关权利。为了帮您保存下载及识别设备、安全风险、我们需要申请设备权限和设备信息、我们重视青少年/儿童的个人信息保护，若您是未满18岁的未成年人，请在监护人的指导下阅读并同意以上协议以及<a href=\""+teenager+"\">《儿童/青少年个人信息保护规则》</a>如果您同意，请点击下方按钮以接受我们的服务。";
        // fromHtml turns the anchors into URL spans. Without the link movement method set below,
        // the spans would show as links but would not respond to taps.
        contentText.setText(Html.fromHtml(html));
        // 设置点击后的颜色为透明
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void initView() {
        contentText = findViewById(R.id.privacy_text);
        disagreeButton = findViewById(R.id.privacy_disagree);
        agreeButton = findViewById(R.id.privacy_agree);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so the listener runs after it has closed. If no
                // listener was set, the tap only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onAccept();
                }
            }
        });

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onReject();
                }
            }
        });
    }

    public void setListener(PrivacyActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
        if (listener != null) {
            listener.onAccept();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy_layout;
    }

    @Override
    public boolean needsStatusBarColor() {
        return false;
    }

    public interface PrivacyActionListener {
        void onAccept();
        void onReject();
    }
}
