/*
 * Relays a chip's checked-state change in two steps: when the chip's field j is set, its field a
 * is consulted through a or e, and d runs when that returns true; afterwards the change is passed
 * to the plain listener held in the chip's field i.
 */
package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.h_2;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final Chip chip;

   public ChipCheckedListener(Chip chip) {
      this.chip = chip;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      h_2.a_2<Chip> internalListener = this.chip.j;
      if (internalListener != null) {
         // the internal listener hands the change to its checkable group
         com.google.android.material.internal.b_2 group =
                 ((com.google.android.material.internal.a_2) (Object) internalListener).a;
         if (isChecked ? group.a(this.chip) : group.e(this.chip, group.e)) {
            group.d();
         }
      }

      // Runs after the step above, so this listener is called once that step has finished.
      CompoundButton.OnCheckedChangeListener listener = this.chip.i;
      if (listener != null) {
         listener.onCheckedChanged(button, isChecked);
      }

   }
}
