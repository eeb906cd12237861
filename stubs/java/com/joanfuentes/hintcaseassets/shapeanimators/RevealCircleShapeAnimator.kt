// Stand-in for com.joanfuentes.hintcaseassets.shapeanimators.RevealCircleShapeAnimator (HintCaseAssets, not served):
// shows the overlay by closing the cut-out in from the whole screen onto the target.
package com.joanfuentes.hintcaseassets.shapeanimators

import com.joanfuentes.hintcase.ShapeAnimator

class RevealCircleShapeAnimator : ShapeAnimator(0f, 1f)
