// Stand-in for com.joanfuentes.hintcaseassets.shapeanimators.UnrevealCircleShapeAnimator (HintCaseAssets, not served):
// hides the overlay by opening the cut-out from the target to the whole screen.
package com.joanfuentes.hintcaseassets.shapeanimators

import com.joanfuentes.hintcase.ShapeAnimator

class UnrevealCircleShapeAnimator : ShapeAnimator(1f, 0f)
