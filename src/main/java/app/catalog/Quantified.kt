package app.catalog

// A Kotlin interface, so that the models' `override var mQuantity` implements it.
interface Quantified {
    var mQuantity: Int
}
