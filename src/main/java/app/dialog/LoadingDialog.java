package app.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.ImageView;

import com.zx.map.R;

import base.BaseDialog;

/**
 * A full-screen loading spinner that the user cannot dismiss.
 */
public class LoadingDialog extends BaseDialog {

    public ImageView spinnerView;
    private ObjectAnimator animator;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        // Relies on spinnerView being bound in initView. It spins one turn per cycle and repeats
        // while the dialog shows: onStart starts it and onStop, on dismiss, cancels it.
        animator = ObjectAnimator.ofFloat(spinnerView, "rotation", 0, 360);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        animator.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        animator.cancel();
    }

    @Override
    public void initView() {
        spinnerView = findViewById(R.id.spinner);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        getWindow().setDimAmount(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading_layout;
    }
}
