package builtins

import app.typeinfo.names.b_2
import builtins.h_2
import builtins.j_2

/** Holds the class ids of the number types, String, Boolean and Enum. */
object PrimitiveFqNames {
    /**
     * Class ids of the number types, String, Boolean and Enum.
     */
    val primitiveFqNames: Set<b_2>

    init {
        var set = h_2.NUMBER_TYPES.map { j_2.c(it) }
        set = (set + j_2.a_2.h.l() + j_2.a_2.j.l() + j_2.a_2.s.l())
        // LinkedHashSet keeps the number types first, then the three added ids; duplicates
        // collapse into one.
        primitiveFqNames = set.mapTo(LinkedHashSet()) { b_2.m(it) }
    }

    fun allPrimitiveFqNames(): Set<b_2> {
        return primitiveFqNames
    }
}
