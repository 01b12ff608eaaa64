/*
 * Maps a difficulty to a view variant by matching its id against four fixed strings. Each match is
 * paired with a theme color attribute resolved through the context. Any other id yields
 * NoDifficulty, which carries neither name nor color.
 */
package video.mapping

import android.content.Context
import app.theme.getColorFromAttribute
import com.weldaza.chiseledgym.R
import videoviews.DifficultyView
import videorepo.Difficulty

/**
 * Ids are compared exactly, so "Beginner" or "all-levels" fall through to NoDifficulty.
 */
fun Difficulty.toVideoDifficulty(context: Context): DifficultyView =
    when (this.id) {
        "beginner" -> DifficultyView.Beginner(
            name = name,
            color = context.getColorFromAttribute(R.attr.videoDifficultyBeginner)
        )
        "intermediate" -> DifficultyView.Intermediate(
            name = name,
            color = context.getColorFromAttribute(R.attr.videoDifficultyIntermediate)
        )
        "advanced" -> DifficultyView.Advanced(
            name = this.name,
            color = context.getColorFromAttribute(R.attr.videoDifficultyAdvanced)
        )
        "all_levels" -> DifficultyView.AllLevels(
            name = name,
            color = context.getColorFromAttribute(R.attr.videoDifficultyAllLevels)
        )
        else -> DifficultyView.NoDifficulty
    }
