/*
 * Wraps a single int that is fixed at construction and cannot change.
 */
package app.menu;

public final class IntHolder {
   private final int value;

   public IntHolder(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }
}
