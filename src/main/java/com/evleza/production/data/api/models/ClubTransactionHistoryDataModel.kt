package com.evleza.production.data.api.models

/** A page of the club card's transaction history, as the repository hands it out (no entries yet). */
class ClubTransactionHistoryDataModel
