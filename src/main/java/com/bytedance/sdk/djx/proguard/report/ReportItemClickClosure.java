/*
 * Wraps a click join point so that running it passes the stored listener, view and join point to
 * ReportItemClickListener.onClickAction.
 */
package com.bytedance.sdk.djx.proguard.report;

import org.aspectj.runtime.internal.AroundClosure;

public class ReportItemClickClosure extends AroundClosure {
  public ReportItemClickClosure(Object[] args) {
    super(args);
  }

  @Override()
  public Object run(Object[] args) {
    // Reads the state array given to the constructor, not run's own args, expecting listener, view
    // and join point in slots 0 to 2.
    Object[] state = (Object[])this.state;
    ReportItemClickListener.onClickAction((ReportItemClickListener)state[0],(android.view.View)state[1],(org.aspectj.lang.JoinPoint)state[2]);
    return null;
  }
}
