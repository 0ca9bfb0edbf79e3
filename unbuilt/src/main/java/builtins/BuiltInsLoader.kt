/*
 * Declares a factory that builds a package fragment provider from the given storage, module,
 * factories and filters. Its implementation is found at runtime through ServiceLoader.
 */
package builtins

import cd.g0_2
import cd.l0_2
import dd.a_2
import dd.c_2
import app.async.n_2
import java.util.ServiceLoader

interface BuiltInsLoader {
    companion object {
        /** Returns the first implementation registered with [ServiceLoader]; it is looked up only once. */
        fun getInstance(): BuiltInsLoader {
            return instance.value
        }

        /**
         * PUBLICATION lets several threads run the lookup at once, but every caller gets the first
         * value stored. If no implementation is found, the exception propagates and the lookup
         * runs again on the next call.
         */
        private val instance: Lazy<BuiltInsLoader> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            // Searches with this interface's own class loader.
            val implementations = ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
            implementations.firstOrNull() ?: throw IllegalStateException(
                "No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/" + " is not stripped from your application and that the Java virtual machine is not running under a security manager"
            )
        }
    }
    fun createPackageFragmentProvider(
        storageManager: n_2,
        builtInsModule: g0_2,
        classDescriptorFactories: Iterable<*>,
        platformDependentDeclarationFilter: c_2,
        additionalClassPartsProvider: a_2,
        isNativeKotlin: Boolean
    ): l0_2
}
