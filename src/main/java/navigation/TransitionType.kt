package navigation

import com.evleza.production.R

/**
 * How a screen or fragment comes in and goes back out. Navigator plays inAnimation when it starts
 * an activity and all four on fragment transactions; BaseActivity plays popOutAnimation on finish.
 * Activities receive it as a Serializable extra, which every enum is.
 */
enum class TransitionType(
    val inAnimation: Int,
    val outAnimation: Int,
    val popInAnimation: Int,
    val popOutAnimation: Int
) {
    FROM_RIGHT(R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right),
    FROM_BOTTOM(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom),
    FADE_IN(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out),
    NO_ANIMATION(0, 0, 0, 0)
}
