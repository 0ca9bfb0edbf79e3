package app.typeinfo.names;

// ---------------------------------------------------------------------------
//! Represents the "state" of some naming parse process.
// ---------------------------------------------------------------------------
enum ParseState
{
    BEGINNING,
    MIDDLE,
    AFTER_DOT
}
