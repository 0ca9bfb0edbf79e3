/*
 * Returns true only if ce.e_2.x accepts the descriptor and its looked-up value is in
 * allPrimitiveFqNames.
 */
package builtins

fun PrimitiveFqNames.isInPrimitiveFqNames(classDescriptor: cd.e_2): Boolean {
    return ce.e_2.x(classDescriptor) &&
            ge.c_2.k(classDescriptor)?.g() in this.allPrimitiveFqNames()
}
