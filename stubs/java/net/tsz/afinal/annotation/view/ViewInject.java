// Stand-in for the afinal library's net.tsz.afinal.annotation.view.ViewInject, written for this app.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 由 FinalFragmentActivity 在 setContentView 之后按 id 注入的控件字段。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int id();
}
