package viewmodels

/**
 * The heading row of the gift card lists in the card registration steps; it carries no data.
 */
class CardsHeading
