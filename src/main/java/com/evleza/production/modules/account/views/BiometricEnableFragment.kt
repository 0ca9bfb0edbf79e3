/*
 * Dialog that offers to enable biometrics and reports the user's choice to a Listener supplied
 * through newInstance. The enable button calls onEnable and the cancel button calls onCancel.
 */
package com.evleza.production.modules.account.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evleza.production.databinding.LayoutBiometricEnableBinding

class BiometricEnableFragment : DialogFragment() {
    
    interface Listener {        
        fun onEnable()
        fun onCancel()
    }
    
    /**
     * Set only by newInstance. When it is null, both buttons do nothing.
     */
    private var listener : Listener? = null
    
    private lateinit var binding : LayoutBiometricEnableBinding
    
    private fun onCancelClick(view : View) {
        listener?.onCancel()
    }
    
    private fun onEnableClick(view : View) {
        listener?.onEnable()
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        
        binding = LayoutBiometricEnableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)        
        // Click handlers are attached after the view exists, so binding is already inflated.
        binding.enable.setOnClickListener { onEnableClick(it) }
        binding.cancel.setOnClickListener { onCancelClick(it) }
    }    
    
    companion object {
        /**
         * Use this factory rather than the constructor, because the factory is the only place the
         * listener is assigned.
         */
        fun newInstance(listener: Listener): BiometricEnableFragment {
            val f = BiometricEnableFragment()
            f.listener = listener
            return f
        }
    }
}
