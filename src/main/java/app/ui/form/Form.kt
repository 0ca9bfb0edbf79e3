package app.ui.form

// The screens' form under the package some of them import it from.
typealias Form = forms.Form
