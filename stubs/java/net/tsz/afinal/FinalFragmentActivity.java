// Stand-in for the afinal library's net.tsz.afinal.FinalFragmentActivity, written for this app.
package net.tsz.afinal;

import java.lang.reflect.Field;

import android.support.v4.app.FragmentActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * setContentView 之后，把子类中带 @ViewInject 的字段设为 findViewById(id)。
 */
public abstract class FinalFragmentActivity extends FragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        // Only this overload injects; afinal also injects after setContentView(View) and wires
        // click listeners.
        super.setContentView(layoutResID);
        try {
            for (Class<?> c = getClass(); c != FinalFragmentActivity.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ViewInject inject = field.getAnnotation(ViewInject.class);
                    if (inject != null) {
                        field.setAccessible(true);
                        field.set(this, findViewById(inject.id()));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
