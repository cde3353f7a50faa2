// Stand-in for androidx.databinding.ViewDataBinding (the data-binding runtime is not served): the MVVM bases
// take it as a type parameter only; layouts are inflated without generated bindings.
package androidx.databinding

/**
 * Declares no members, unlike the library class, which has getRoot() and executePendingBindings().
 */
abstract class ViewDataBinding
