package listitems

// The section descriptor of the configuration and product lists, under the name some callers use.
typealias ListItem = app.catalog.ItemDescriptor
