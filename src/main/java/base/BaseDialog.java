package base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A Dialog whose content is set up in this constructor: getLayoutId(), then initView(), then
 * initData(). Subclass constructors can therefore use their views, but subclass fields must not
 * have initialisers, since those run after this constructor and would overwrite what initView
 * set.
 */
public abstract class BaseDialog extends Dialog {

    /** The context the dialog was made with, when it is an Activity; null otherwise. */
    public Activity activity;

    public BaseDialog(Context context) {
        super(context);
        activity = context instanceof Activity ? (Activity) context : null;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        if (needsStatusBarColor()) {
            // Full screen over a transparent window, the status bar area included.
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        initView();
        initData();
        // A dialog tied to an owner goes away with it, so it never outlives its window.
        LifecycleOwner owner = getLifecycleOwner();
        if (owner != null) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && isShowing()) {
                    dismiss();
                }
            });
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public boolean needsStatusBarColor() {
        return true;
    }

    public LifecycleOwner getLifecycleOwner() {
        return activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
    }
}
