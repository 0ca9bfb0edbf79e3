package app.resources

/** The custom views read their declare-styleable arrays (res/values/attrs.xml) under this name. */
typealias StyleableIds = com.evleza.production.R.styleable
