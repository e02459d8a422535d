/*
 * Int codes named for start positions and moves, matching the Int type field of
 * IslandEvent.IslandShowDebut.
 */
package com.evrivex.order.event

object IslandShowDebutType {

    const val TYPE_CENTER = 1
    const val TYPE_RIGHT_TO_CENTER= 2
    const val TYPE_MOVE_TO_XY = 3
    const val TYPE_XY_MOVE_TO_XY = 4
    const val TYPE_RIGHT_XY_MOVE_TO_XY = 4
    const val TYPE_RIGHT_MOVE_TO_XY = 5
    const val TYPE_CHANGE_UI_RIGHT_MOVE_TO_XY = 6

}
