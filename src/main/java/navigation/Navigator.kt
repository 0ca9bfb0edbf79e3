/*
 * Starts activities and changes the fragment in a container, applying the animations of a
 * TransitionType to each step. Apart from startLaunchActivity, every activity launch ends in
 * launchWithAnimation. That function puts the TransitionType into the Intent extras and picks
 * startActivity or startActivityForResult by whether requestCode is 0. It then overrides the
 * pending transition when the context is an Activity. The fragment functions build one
 * FragmentManager transaction with the type's four animations and commit it. Most other functions,
 * and every NavigatorInstance function, are further names that forward to these paths with some
 * arguments fixed.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseActivity
import com.evleza.production.R
import com.evleza.production.modules.launch.views.LaunchActivity

/**
 * Silences the warnings for locals that reuse a parameter's name: activity in addFragment and
 * addFragmentWithTag, and extras in launchWithAnimation.
 */
@Suppress("NAME_SHADOWING")
abstract class Navigator {
    /**
     * Everything is reached through the companion, because the abstract class itself cannot be
     * instantiated.
     */
    companion object {
        /**
         * Read only in the else branches of addFragment and addFragmentWithTag.
         */
        private val tag: String = Navigator::class.java.simpleName

        /**
         * Adds the fragment to the container on top of whatever it already holds, since it uses
         * add rather than replace, and can push a back stack entry. The activity argument must be
         * a non-null Activity. A finishing activity, a null fragment or a null manager makes the
         * call commit nothing.
         */
        fun addFragment(
            activity: Context?,
            fragment: Fragment?,
            manager: FragmentManager?,
            container: Int,
            addToBackStack: Boolean,
            transitionAnimation: TransitionType
        ) {
            // The parameter is kept as context so that the name activity can be reused for the
            // cast result below.
            val context = activity
            val fragmentManager = manager
            val containerViewId = container
            val animationType = transitionAnimation
            // A null context, or one that is not an Activity, throws here, before fragment and
            // manager are checked.
            val activity = context as Activity
            if (!activity.isFinishing && !activity.isFinishing && fragment != null && fragmentManager != null) {
                val transaction = fragmentManager.beginTransaction()
                // The order is enter and exit for this transaction, then pop-enter and pop-exit
                // for when the back stack entry is popped. The animations apply only to operations
                // added after this call, so it must come before add.
                transaction.setCustomAnimations(
                    animationType.inAnimation,
                    animationType.outAnimation,
                    animationType.popInAnimation,
                    animationType.popOutAnimation
                )
                // The string checked is empty, so this branch is taken and the fragment is added
                // with no tag; findFragmentByTag cannot find it later.
                if (TextUtils.isEmpty("")) {
                    transaction.add(containerViewId, fragment)
                } else {
                    transaction.add(containerViewId, fragment, "")
                }
                if (addToBackStack) {
                    // The entry is named after the fragment's class, so a HomeFragment gives
                    // "HomeFragment". Adding the same class twice makes two entries with one name,
                    // and popping either reverses its transaction with the pop animations.
                    transaction.addToBackStack(fragment.javaClass.simpleName)
                }
                // commit is asynchronous: the change runs on a later main-thread pass. A commit
                // after the activity has saved its state throws IllegalStateException.
                transaction.commit()
            } else {
                tag
            }
        }

        /**
         * Removes the fragment with the same animation set-up. There is no finishing check and no
         * back stack entry, so pressing back does not bring it back.
         */
        fun removeFragment(
            fragment: Fragment,
            fragmentManager: FragmentManager,
            animationType: TransitionType
        ) {
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                animationType.inAnimation,
                animationType.outAnimation,
                animationType.popInAnimation,
                animationType.popOutAnimation
            )
            transaction.remove(fragment)
            transaction.commit()
        }

        /**
         * Starts the destination for a result with no extras or options. A requestCode of 0 goes
         * through plain startActivity instead, so no result comes back.
         */
        fun startActivityForResult2(
            context: Context?,
            destination: Class<out Activity>,
            requestCode: Int,
            animationType: TransitionType
        ) {
            launchWithAnimation(
                Intent(context, destination),
                context,
                null,
                null,
                requestCode,
                animationType
            )
        }

        /**
         * Same as startActivityForResult2 plus extras. The caller's extras Bundle is written to,
         * so it holds the animation key afterwards.
         */
        fun startActivityForResultWithExtras(
            context: Context?,
            destination: Class<out Activity>,
            extras: Bundle,
            flags: Bundle?,
            requestCode: Int,
            animationType: TransitionType
        ) {
            launchWithAnimation(
                Intent(context, destination),
                context,
                extras,
                flags,
                requestCode,
                animationType
            )
        }

        /**
         * requestCode is fixed at 0, so this always uses plain startActivity and never returns a
         * result.
         */
        fun startActivityWithExtras(
            context: Context?,
            destination: Class<out Activity>,
            extras: Bundle,
            flags: Bundle?,
            animationType: TransitionType
        ) {
            launchWithAnimation(
                Intent(context, destination),
                context,
                extras,
                flags,
                0,
                animationType
            )
        }

        /**
         * With clearHistory false this behaves like startActivityWithExtras.
         */
        fun startActivityWithFlags(
            context: Context?,
            destination: Class<out Activity>,
            extras: Bundle,
            flags: Bundle?,
            clearHistory: Boolean,
            animationType: TransitionType
        ) {
            val intent = Intent(context, destination)
            if (clearHistory) {
                // Assigning replaces any earlier flags. NEW_TASK with CLEAR_TASK clears the task's
                // existing activities before the destination starts, so the destination becomes
                // the task's root.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            launchWithAnimation(
                intent,
                context,
                extras,
                flags,
                0,
                animationType
            )
        }

        /**
         * The plain launch: no extras, no options, no result.
         */
        fun startActivity(
            context: Context?,
            destination: Class<out Activity>,
            animationType: TransitionType
        ) {
            launchWithAnimation(
                Intent(context, destination),
                context,
                null,
                null,
                0,
                animationType
            )
        }

        /**
         * Like startActivityWithFlags, but no options Bundle is ever passed; clearAll chooses the
         * clear-task flags.
         */
        fun startActivityWithClearTask(
            context: Context?,
            destination: Class<out Activity>,
            clearAll: Boolean,
            extras: Bundle,
            animationType: TransitionType
        ) {
            val intent = Intent(context, destination)
            if (clearAll) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            launchWithAnimation(
                intent,
                context,
                extras,
                null,
                0,
                animationType
            )
        }

        /**
         * Sole common path for activity launches. After starting, it overrides the pending
         * transition unless the type is NO_ANIMATION and the context is not an Activity. The
         * entering screen then uses the type's in animation and the leaving screen uses the fade
         * overlay.
         */
        private fun launchWithAnimation(
            intent: Intent,
            context: Context?,
            extras: Bundle?,
            flags: Bundle?,
            requestCode: Int,
            animationType: TransitionType
        ) {
            // A local copy lets a null extras be replaced by an empty Bundle. A non-null caller
            // Bundle is changed in place.
            var extras = extras
            if (extras == null) {
                extras = Bundle()
            }
            // putSerializable accepts only Serializable values, so TransitionType must stay
            // Serializable for this line to compile.
            extras.putSerializable(BaseActivity.animationKey, animationType)
            // putExtras copies the Bundle's entries into the Intent, merging them with any extras
            // it already has.
            intent.putExtras(extras)
            // 0 means no result wanted. Any other value takes the for-result branch, which casts
            // the context to Activity and throws for a non-Activity or null context. The platform
            // returns a result only for codes of 0 or more.
            if (requestCode == 0) {
                // A null context skips the launch. flags is passed as the options Bundle, not as
                // Intent flags.
                context?.startActivity(intent, flags)
            } else {
                (context as Activity).startActivityForResult(
                    intent,
                    requestCode,
                    flags
                )
            }

            //Apply overridePendingTransition
            if (animationType !== TransitionType.NO_ANIMATION) {
                (context as? Activity)?.overridePendingTransition(
                    animationType.inAnimation,
                    R.anim.transition_fade_overlay_in
                )
            }
        }

        /**
         * Re-attaches a detached fragment, which rebuilds its view, using the type's animations.
         * There is no finishing check and no back stack entry.
         */
        fun attachFragment(
            fragment: Fragment,
            fragmentManager: FragmentManager,
            animationType: TransitionType
        ) {
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                animationType.inAnimation,
                animationType.outAnimation,
                animationType.popInAnimation,
                animationType.popOutAnimation
            )
            transaction.attach(fragment)
            transaction.commit()
        }

        /**
         * A null context does nothing. No TransitionType or extras are added, unlike the launches
         * above.
         */
        fun startLaunchActivity(context: Context?) {
            if (context != null) {
                val intent = Intent(context, LaunchActivity::class.java)
                // The component is set explicitly, so ACTION_MAIN and CATEGORY_LAUNCHER only make
                // the Intent look like the home screen's launch; they do not choose the target.
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                // Clearing the task finishes every activity already in it, so LaunchActivity ends
                // up alone.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(intent)
            }
        }

        /**
         * Despite the name, this replaces: every fragment currently added to the container is
         * removed, then this one is added. Its preconditions are the same as addFragment's,
         * including the Activity cast.
         */
        fun addFragmentWithTag(
            activity: Context?,
            fragment: Fragment?,
            manager: FragmentManager?,
            container: Int,
            addToBackStack: Boolean,
            tag: String,
            transitionAnimation: TransitionType
        ) {
            val fragmentManager = manager
            val animationType = transitionAnimation
            val activity = activity as Activity
            if (!activity.isFinishing && !activity.isFinishing && fragment != null && fragmentManager != null) {
                val transaction = fragmentManager.beginTransaction()
                transaction.setCustomAnimations(
                    animationType.inAnimation,
                    animationType.outAnimation,
                    animationType.popInAnimation,
                    animationType.popOutAnimation
                )
                // Example: a tag of "" gives an untagged replace, while "details" makes the
                // fragment findable with findFragmentByTag("details").
                if (TextUtils.isEmpty(tag)) {
                    transaction.replace(container, fragment)
                } else {
                    transaction.replace(container, fragment, tag)
                }
                if (addToBackStack) {
                    // The back stack entry is named after the class, not the tag.
                    transaction.addToBackStack(fragment.javaClass.simpleName)
                }
                transaction.commit()
            } else {
                Navigator.tag
            }
        }

        /**
         * Replaces the container's fragment with no tag.
         */
        fun addFragmentWithEmptyTag(
            context: Context?,
            fragment: Fragment?,
            fragmentManager: FragmentManager?,
            container: Int,
            addToBackStack: Boolean,
            animationType: TransitionType
        ) {
            // Passes an empty tag, so addFragmentWithTag takes its untagged replace branch.
            addFragmentWithTag(context,
                fragment,
                fragmentManager,
                container,
                addToBackStack,
                "",
                animationType
            )
        }

        // The call forms the screens use; each one forwards to the functions above.
        private fun go(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, requestCode: Int, animationType: TransitionType) =
            launchWithAnimation(Intent(context, destination), context, extras, flags, requestCode, animationType)

        /** This companion, for callers that reach the navigator through an instance. */
        val instance: Companion get() = this

        /**
         * These five names make the same call: no extras, no options, requestCode 0.
         */
        fun navigate(context: Context?, destination: Class<out Activity>, animationType: TransitionType) = go(context, destination, null, null, 0, animationType)
        fun navigateWithTransition(context: Context?, destination: Class<out Activity>, animationType: TransitionType) = go(context, destination, null, null, 0, animationType)
        fun launchActivity(context: Context?, destination: Class<out Activity>, animationType: TransitionType) = go(context, destination, null, null, 0, animationType)
        fun start(context: Context?, destination: Class<out Activity>, animationType: TransitionType) = go(context, destination, null, null, 0, animationType)
        fun openActivity(context: Context?, destination: Class<out Activity>, animationType: TransitionType) = go(context, destination, null, null, 0, animationType)

        /**
         * Extras may be null here, unlike in startActivityWithExtras, and launchWithAnimation then
         * creates a Bundle. requestCode is fixed at 0, so no result comes back.
         */
        fun navigate(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, animationType: TransitionType) = go(context, destination, extras, flags, 0, animationType)
        fun navigateTo(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, animationType: TransitionType) = go(context, destination, extras, flags, 0, animationType)
        fun navigateWithBundle(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, animationType: TransitionType) = go(context, destination, extras, flags, 0, animationType)
        fun startActivity(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, animationType: TransitionType) = go(context, destination, extras, flags, 0, animationType)
        fun startWithBundle(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, animationType: TransitionType) = go(context, destination, extras, flags, 0, animationType)
        fun launch(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, animationType: TransitionType) = go(context, destination, extras, flags, 0, animationType)
        fun openActivity(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, animationType: TransitionType) = go(context, destination, extras, flags, 0, animationType)

        /**
         * For-result forms; passing 0 still falls back to a plain start with no result.
         */
        fun navigate(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, requestCode: Int, animationType: TransitionType) = go(context, destination, extras, flags, requestCode, animationType)
        fun navigateForResult(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, requestCode: Int, animationType: TransitionType) = go(context, destination, extras, flags, requestCode, animationType)
        fun navigateWithResult(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, requestCode: Int, animationType: TransitionType) = go(context, destination, extras, flags, requestCode, animationType)
        fun startForResult(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, requestCode: Int, animationType: TransitionType) = go(context, destination, extras, flags, requestCode, animationType)
        fun startWithBundleForResult(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, requestCode: Int, animationType: TransitionType) = go(context, destination, extras, flags, requestCode, animationType)
        fun startActivityForResult(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, requestCode: Int, animationType: TransitionType) = go(context, destination, extras, flags, requestCode, animationType)
        fun launchForResult(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, requestCode: Int, animationType: TransitionType) = go(context, destination, extras, flags, requestCode, animationType)
        /**
         * options fills the same slot that flags fills in the others: the Bundle handed to the
         * platform start call.
         */
        fun launchActivityForResultWithOptions(context: Context?, destination: Class<out Activity>, extras: Bundle?, options: Bundle?, requestCode: Int, animationType: TransitionType) = go(context, destination, extras, options, requestCode, animationType)

        /**
         * For-result forms without extras or options; each is the same call as
         * startActivityForResult2.
         */
        fun startForResult(context: Context?, destination: Class<out Activity>, requestCode: Int, animationType: TransitionType) = go(context, destination, null, null, requestCode, animationType)
        fun navigateForResult(context: Context?, destination: Class<out Activity>, requestCode: Int, animationType: TransitionType) = go(context, destination, null, null, requestCode, animationType)
        fun openActivityForResult(context: Context?, destination: Class<out Activity>, requestCode: Int, animationType: TransitionType) = go(context, destination, null, null, requestCode, animationType)
        fun launchActivityForResult(context: Context?, destination: Class<out Activity>, requestCode: Int, animationType: TransitionType) = go(context, destination, null, null, requestCode, animationType)
        fun startActivityForResult(context: Context?, destination: Class<out Activity>, requestCode: Int, animationType: TransitionType) = go(context, destination, null, null, requestCode, animationType)

        /**
         * Forwards to startActivityWithClearTask, so extras must be non-null.
         */
        fun launchClearTask(context: Context?, destination: Class<out Activity>, clearAll: Boolean, extras: Bundle, animationType: TransitionType) =
            startActivityWithClearTask(context, destination, clearAll, extras, animationType)
        /**
         * Forwards to startActivityWithFlags; only clearHistory adds the clear-task flags.
         */
        fun launchAndFinish(context: Context?, destination: Class<out Activity>, extras: Bundle, flags: Bundle?, clearHistory: Boolean, animationType: TransitionType) =
            startActivityWithFlags(context, destination, extras, flags, clearHistory, animationType)

        /**
         * The fragment overload: an untagged replace in the container, which reaches
         * addFragmentWithTag.
         */
        fun navigate(context: Context?, fragment: Fragment?, fragmentManager: FragmentManager?, container: Int, addToBackStack: Boolean, animationType: TransitionType) =
            addFragmentWithEmptyTag(context, fragment, fragmentManager, container, addToBackStack, animationType)
        fun replaceFragment(activity: Context?, targetFragment: Fragment?, fragmentManager: FragmentManager?, container: Int, addToBackStack: Boolean, type: TransitionType) =
            addFragmentWithEmptyTag(activity, targetFragment, fragmentManager, container, addToBackStack, type)
        /**
         * The tagged replace: an empty tag behaves like the overload above.
         */
        fun replaceFragment(activity: Context?, fragment: Fragment?, fragmentManager: FragmentManager?, container: Int, addToBackStack: Boolean, tag: String, type: TransitionType) =
            addFragmentWithTag(activity, fragment, fragmentManager, container, addToBackStack, tag, type)

        /** Replaces the container's fragment; resetStack first empties the back stack. */
        fun showFragment(context: Context?, fragment: Fragment?, fragmentManager: FragmentManager?, containerId: Int, resetStack: Boolean, transitionType: TransitionType) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is queued and
            // runs before the replace committed next. A null manager skips the pop, and the
            // replace then does nothing.
            if (resetStack) fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // addToBackStack is false, so pressing back does not return to the fragment that was
            // replaced.
            addFragmentWithEmptyTag(context, fragment, fragmentManager, containerId, false, transitionType)
        }

        /** Replaces the container's fragment, animated only when animateTrans is set. */
        fun navigateToFragment(context: Context?, fragment: Fragment?, fragmentManager: FragmentManager?, containerId: Int, animateTrans: Boolean, transitionType: TransitionType) =
            addFragmentWithEmptyTag(context, fragment, fragmentManager, containerId, false, if (animateTrans) transitionType else TransitionType.NO_ANIMATION)
    }

    /** The navigator's instance form, as the screens call it. */
    object NavigatorInstance {
        /**
         * NavigatorInstance is an object, so these are called as
         * Navigator.NavigatorInstance.navigate and so on; each forwards unchanged.
         */
        fun navigate(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, animationType: TransitionType) = Navigator.navigate(context, destination, extras, flags, animationType)
        fun navigate(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, requestCode: Int, animationType: TransitionType) = Navigator.navigate(context, destination, extras, flags, requestCode, animationType)
        /**
         * Unlike the companion's startActivity, this one takes a requestCode and uses the
         * for-result path whenever that code is nonzero.
         */
        fun startActivity(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, requestCode: Int, animationType: TransitionType) = Navigator.navigate(context, destination, extras, flags, requestCode, animationType)
        fun startForResultWithExtras(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, requestCode: Int, animationType: TransitionType) = Navigator.navigate(context, destination, extras, flags, requestCode, animationType)
        fun openWithBundle(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, requestCode: Int, animationType: TransitionType) = Navigator.navigate(context, destination, extras, flags, requestCode, animationType)
        fun startWithExtras(context: Context?, destination: Class<out Activity>, extras: Bundle?, flags: Bundle?, animationType: TransitionType) = Navigator.navigate(context, destination, extras, flags, animationType)
        /**
         * Forms with no extras or options, forwarded to the companion's startForResult.
         */
        fun startForResult(context: Context?, destination: Class<out Activity>, requestCode: Int, animationType: TransitionType) = Navigator.startForResult(context, destination, requestCode, animationType)
        fun open(context: Context?, destination: Class<out Activity>, requestCode: Int, animationType: TransitionType) = Navigator.startForResult(context, destination, requestCode, animationType)
        fun openActivityForResult(activity: Context?, fragmentClass: Class<out Activity>, requestCode: Int, command: TransitionType) = Navigator.startForResult(activity, fragmentClass, requestCode, command)
        /**
         * Untagged replace, forwarded to addFragmentWithEmptyTag.
         */
        fun replaceFragment(activity: Context?, fragment: Fragment?, fragmentManager: FragmentManager?, containerId: Int, addToBackStack: Boolean, transitionType: TransitionType) =
            Navigator.addFragmentWithEmptyTag(activity, fragment, fragmentManager, containerId, addToBackStack, transitionType)

        /** A screen left without a selected address goes back through the launch flow, which picks one. */
        fun checkNavigation(activity: Activity) {
            // A finishing activity is skipped. Otherwise LaunchActivity starts in a cleared task,
            // which also ends this activity.
            if (!activity.isFinishing) startLaunchActivity(activity)
        }
    }
}
