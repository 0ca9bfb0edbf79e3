/*
 * Keeps the latest session URL status text and a static list of callbacks that receive it. add
 * delivers the current status at once and then stores the callback. setSessionURLStatus records a
 * new status, calls each stored callback in list order, then forwards the status to the core if
 * one exists. An empty status means none is known yet, so run substitutes a placeholder message
 * that depends on whether the core has been created.
 */
package com.bravemex.core;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@Keep
class OnSessionURLStatusTasks {
   private static final int MAX_QUEUE_SIZE = 64;
   private static final AtomicReference sessionURLStatus = new AtomicReference("");
   private static List<OnSessionURLStatusTasks.StatusCallback> tasks = new ArrayList();
   private static final AtomicBoolean hasWarned = new AtomicBoolean(false);

   // The callback gets the current status at once and again on every later status change.
   static void add(OnSessionURLStatusTasks.StatusCallback callback) {
      run(callback);
      // At most 64 callbacks are stored. Any later callback still gets the immediate status but no
      // later changes, and hasWarned becomes true.
      if(tasks.size() < 64) {
         tasks.add(callback);
      } else {
         hasWarned.compareAndSet(false, true);
      }

   }

   static String getSessionURLStatus() {
      return (String)sessionURLStatus.get();
   }

   /**
    * Drops every stored callback and clears the status, so later run calls report one of the two
    * placeholder messages.
    */
   static void reset() {
      tasks = new ArrayList();
      sessionURLStatus.set("");
   }

   /**
    * Any Throwable from a callback is swallowed, so one failing callback does not stop
    * setSessionURLStatus from reaching the rest or the core.
    */
   private static void run(OnSessionURLStatusTasks.StatusCallback callback) {
      try {
         String status = (String)sessionURLStatus.get();
         if(status.isEmpty()) {
            if(BraveMexCore.maybeGetInstance(true) == null) {
               callback.onStatus("BraveMex has not been initialized");
            } else {
               callback.onStatus("Session URL is not yet available");
            }
         } else {
            callback.onStatus(status);
         }

      } catch (Throwable ignored) {
      }
   }

   static void setSessionURLStatus(String status) {
      // A null status changes nothing and notifies no one.
      if(status != null) {
         sessionURLStatus.set(status);
         Iterator iterator = tasks.iterator();

         while(iterator.hasNext()) {
            run((OnSessionURLStatusTasks.StatusCallback)iterator.next());
         }

         BraveMexCore core = BraveMexCore.maybeGetInstance(true);
         if(core != null) {
            core.onSessionURLStatus(status);
         }
      }

   }

   interface StatusCallback {
      void onStatus(String status);
   }
}
