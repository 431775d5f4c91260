/*
 * Keeps a ButtonView's two radio groups mutually exclusive. Kind 0 listens on the primary group
 * and clears the secondary one; any other kind does the reverse.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.widget.RadioGroup;

// Clears the other radio group when one of the two groups gets a selection.
public final class ButtonCheckListener implements RadioGroup.OnCheckedChangeListener {
   public final int kind;
   public final ButtonView owner;

   public ButtonCheckListener(ButtonView owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      ButtonView view;
      switch(this.kind) {
         case 0:
            // -1 means the group was just cleared, so that event is ignored. The other group's
            // listener is detached around clearCheck because clearCheck itself reports -1 to it;
            // the listener is then reattached so later user choices are tracked again.
            if (checkedId != -1) {
               view = this.owner;
               view.secondaryGroup.setOnCheckedChangeListener(null);
               view.secondaryGroup.clearCheck();
               view.secondaryGroup.setOnCheckedChangeListener(view.secondaryListener);
            }
            break;
         default:
            if (checkedId != -1) {
               view = this.owner;
               view.primaryGroup.setOnCheckedChangeListener(null);
               view.primaryGroup.clearCheck();
               view.primaryGroup.setOnCheckedChangeListener(view.primaryListener);
            }
      }
   }
}
