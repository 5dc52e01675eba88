/*
 * Shows a consent prompt that cannot be cancelled, whose text links to the privacy policy and user
 * agreement pages, and saves the user's choice. onCreate builds a separate AlertDialog from
 * dialog_privacy_policy and shows it. Two ranges of its message become orange links that open
 * WebActivity. Agree and disagree each write the boolean "agreement" through SpUtils, pass the
 * tapped view to the listener set with setOnCenterClickListener, and then dismiss both the
 * AlertDialog and this dialog.
 */
package com.fensazo.ypbjq.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.controller.activity.WebActivity;

public class PrivacyPolicyDialog extends Dialog {
     private Context mContext;
    private OnCenterItemClickListener listener;
     /**
      * Static, so every instance shares it and each onCreate replaces it; the button handlers
      * dismiss whichever AlertDialog it holds when tapped.
      */
     private static AlertDialog dialog;
    public PrivacyPolicyDialog(Context context) {
        super(context);
        this.mContext=context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The visible content lives in this AlertDialog, not in this Dialog's own window, which
        // gets no content view here.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_privacy_policy, null);

        TextView sa_content = view.findViewById(R.id.sa_content);
         //声明一个SpannableStringBuilder
        SpannableStringBuilder style = new SpannableStringBuilder();
         // 声明字符串
        String one = "亲爱的用户，欢迎使用本软件!!!\n为了保护您的隐私和个人信息，\n在您使用本软件前请认真阅读\n《隐私政策》和《用户协议》，\n在您同意并接受全部条款后\n方可使用本软件，\n谢谢您的合作!!!";
        // The span offsets below depend on this exact text. The first three lines and their
        // newlines take 46 chars, so 46..52 covers 《隐私政策》 with its brackets, 52 is 和, and 53..59
        // covers 《用户协议》. Changing the text means recounting them.
        style.append(one);
         // 声明两个 Clickable 样式的对象
        ClickableSpan yinsiSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //跳转隐私政策
                Intent intent = new Intent(mContext, WebActivity.class);
                // The page address and header title are passed as the pass_data and pass_name
                // extras.
                intent  .putExtra("pass_data", "https://cdn.docs.example/app/privacy_policy.html");//传入链接地址
                intent  .putExtra("pass_name","隐私政策");             //传入头部名字
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super also skips the default link colour, so the
                // ForegroundColorSpan added below supplies the colour.
                ds.setUnderlineText(false);
                 }
        };
        ClickableSpan service_rules = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //跳转服务协议
                Intent intent = new Intent(mContext, WebActivity.class);
                intent  .putExtra("pass_data", "https://cdn.docs.example/app/user_agreemen.html");//传入链接地址
                intent  .putExtra("pass_name","用户协议");             //传入头部名字
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                 }
        };
        //给指定字符串添加ClickableSpan
        style.setSpan(yinsiSpan, 46, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(service_rules, 53, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // At this point the text has only the clickable spans; the colour spans are added
        // afterwards and the text is set again.
        sa_content.setText(style);

        //指定字符串的演示,前景色
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ff6222"));
        //创建 ForegroundColorSpan 实例

        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#ff6222"));
        //更改指定字体颜色（起始位置，结束位置）
        style.setSpan(span2, 46, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span3, 53, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //让TextView能够点击
        sa_content.setMovementMethod(LinkMovementMethod.getInstance());
        //设置点击时的背景色,不设置的话是灰色的
        sa_content.setHighlightColor(Color.parseColor("#00000000"));
        //最后最重要的一步，给TextView设置起StyleString
        sa_content.setText(style);

        builder.setView(view);
        // Back presses and outside taps cannot close it, so the dialog only closes through one of
        // the two buttons.
        builder.setCancelable(false);
        // show() creates and displays the AlertDialog and returns it, so the click handlers can
        // dismiss it later.
        dialog = builder.show();
        TextView sa_disagree = view.findViewById(R.id.sa_disagree);
        sa_disagree.setOnClickListener(v -> {
            //不同意
            SpUtils.getInstance().putBoolean("agreement", false);

            // The listener is optional; the preference is already written when it runs.
            if (listener != null) {
                listener.OnCenterItemClick(this, sa_disagree);
            }
            dialog.dismiss();
            // Closes this wrapper Dialog as well as the AlertDialog that holds the view.
            dismiss();
        });
         TextView sa_agree = view.findViewById(R.id.sa_agree);
        sa_agree.setOnClickListener(v -> {
            //点击同意
            SpUtils.getInstance().putBoolean("agreement", true);
            if (listener != null) {
                listener.OnCenterItemClick(this, sa_agree);
            }
            dialog.dismiss();
            dismiss();

        });

    }
    /**
     * The choice is reported only if this is called before a button is tapped.
     */
    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the dialog and the tapped view (sa_agree or sa_disagree), so the caller can tell
     * the choice apart by view id.
     */
    public interface OnCenterItemClickListener {
        void OnCenterItemClick(PrivacyPolicyDialog dialog, View view);
    }

}
