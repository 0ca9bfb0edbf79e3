/*
 * Three starters intercept a continuation through b_2.c and then resume it through k_2 with
 * q_2.a(z_2.a). If anything in those steps throws, the completion is resumed with a value built
 * from that throwable, and the same throwable is then rethrown to the caller unchecked. The third
 * starter also forwards an error handler, and a default-argument variant can null that handler out
 * through a bit mask.
 */
package coroutines;

import core.lazy.q_2;
import core.lazy.r_2;
import core.lazy.z_2;

import fc.d_2;

import gc.b_2;

import hf.k_2;

import nc.l_2;
import nc.p_2;

public abstract class CoroutineStartersKt {
   /**
    * The throw after resumeWith makes the failure reach the caller even after completion has seen
    * it; if resumeWith itself throws, that throwable propagates instead of e.
    */
   private static final void resumeWithException(d_2 completion, Throwable e) {
      try {
         q_2.a_2 companion = q_2.a;
         completion.resumeWith(q_2.a(r_2.a(e)));
         throw e;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static final void startCoroutineSafely(d_2 continuation, d_2 completion) {
      try {
         d_2 intercepted = b_2.c(continuation);
         q_2.a_2 companion = q_2.a;
         k_2.c(intercepted, q_2.a(z_2.a), null, 2, null);
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }

   }

   public static final void createAndStartCoroutine(l_2 block, d_2 completion) {
      try {
         d_2 intercepted = b_2.c(b_2.a(block, completion));
         q_2.a_2 companion = q_2.a;
         k_2.c(intercepted, q_2.a(z_2.a), null, 2, null);
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }

   }

   /**
    * Unlike the other two starters, this one passes onErrorHandler on to k_2.b, and that handler
    * can be null when it comes through the default entry point.
    */
   public static final void startCoroutineWithReceiver(p_2 block, Object receiver, d_2 completion, l_2 onErrorHandler) {
      try {
         d_2 intercepted = b_2.c(b_2.b(block, receiver, completion));
         q_2.a_2 companion = q_2.a;
         k_2.b(intercepted, q_2.a(z_2.a), onErrorHandler);
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }

   }

   // Default-argument entry point: bit 4 of the mask drops the error handler.
   public static void startCoroutineWithReceiverDefault(p_2 block, Object receiver, d_2 completion, l_2 onErrorHandler, int mask, Object marker) {
      // For example, mask 5 gives 5 & 4 = 4, so null is passed; mask 3 gives 0, so the handler is
      // kept, and marker is never read.
      startCoroutineWithReceiver(block, receiver, completion, (mask & 4) != 0 ? null : onErrorHandler);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler
      // sees the path end, but the method never actually returns.
      throw (T) thrown;
   }
}
