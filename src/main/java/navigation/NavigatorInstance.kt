package navigation

// The navigator's instance form under its own name, for callers that import it from the package.
typealias NavigatorInstance = Navigator.NavigatorInstance
