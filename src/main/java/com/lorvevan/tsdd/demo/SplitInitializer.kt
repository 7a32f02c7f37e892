/*
 * Builds the app's activity-embedding rules from the R.xml.main_split_config resource at startup
 * and installs them in the process backend. create gets a backend handle, wraps it in a
 * RuleControllerHolder, then calls parseSplitConfigXml. That method walks the XML event by event
 * and turns each rule element, together with the filter and divider elements after it, into spec
 * objects collected in a HashSet. Back in create, while ProcessBackend.LOCK is held, the registry
 * is emptied, every parsed spec is registered, and a snapshot of the registered rules goes to the
 * backend's listener if one is set. Parsing finishes before the registry is touched, so a missing
 * resource still clears the old rules but registers none.
 */
package com.lorvevan.tsdd.demo

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import androidx.window.R as WindowR
import androidx.window.embedding.ColorBackgroundSpec
import androidx.window.embedding.RuleBehavior
import androidx.window.embedding.RuleParserHelpers
import androidx.window.embedding.ActivityFilterSpec
import androidx.window.embedding.DefaultBackgroundSpec
import androidx.window.embedding.ActivityRuleSpec
import androidx.window.embedding.RuleControllerHolder
import androidx.window.embedding.SplitAttributesSpec
import androidx.window.embedding.AnimationParamsSpec
import androidx.window.embedding.BackendProvider
import androidx.window.embedding.BackendHandle
import androidx.window.embedding.SplitPairFilterSpec
import androidx.window.embedding.SplitPairRuleSpec
import androidx.window.embedding.PlaceholderRuleSpec
import androidx.window.embedding.SplitRatioDragRange
import androidx.window.embedding.DragRangeSpec
import androidx.window.embedding.RulesListener
import androidx.window.embedding.DividerChecks
import androidx.window.embedding.AspectRatioSpec
import androidx.window.embedding.DraggableDividerSpec
import androidx.window.embedding.RuleSpec
import androidx.window.embedding.FixedDividerSpec
import androidx.window.embedding.DividerSpec
import androidx.window.embedding.RuleRegistry
import androidx.window.embedding.ProcessBackend
import com.iaoa.ztnic.R
import org.xmlpull.v1.XmlPullParser
import split.RuleBuilder
import startup.AppInitializer
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet

/**
 * Implements AppInitializer; create returns the holder, so the caller receives a controller whose
 * backend already carries the parsed rules.
 */
class SplitInitializer : AppInitializer {
    /**
     * The backend lookup and the parser both get context.applicationContext rather than the passed
     * context, and parsing completes before any lock is taken.
     */
    override fun create(context: Context): RuleControllerHolder {
        val pm: BackendHandle =
            BackendProvider.get(context.applicationContext)
        val splitController = RuleControllerHolder(pm)

        val rules =
            parseSplitConfigXml(context.applicationContext)

        // Replace the registered rules with the parsed ones and pass the new set on.
        val controller = splitController.backend as ProcessBackend
        val registry: RuleRegistry = controller.registry
        // The outer hold covers clearing, registering and the listener call, so other code that
        // takes ProcessBackend.LOCK cannot observe a partly refilled registry.
        ProcessBackend.LOCK.lock()
        try {
            // Both the rule collection and the tag index are cleared first; without this, rules
            // from an earlier run would stay registered beside the new ones. rulesByTag is cast to
            // HashMap to reach clear().
            registry.rules.clear()
            (registry.rulesByTag as HashMap<*, *>).clear()
            // Example: if the XML yields three specs, register runs three times, once per spec, in
            // the HashSet's iteration order, which need not match the order in the XML.
            for (rule in rules) {
                registry.register(rule, true)
            }
            // The listener is optional; when it is null, the rules are registered but nobody is
            // notified.
            val callback: RulesListener? = controller.listener
            if (callback != null) {
                ProcessBackend.LOCK.lock()
                // toSet copies the rules into a separate set, so the listener gets a snapshot that
                // later registry changes do not alter; the copy is taken with LOCK acquired a
                // second time inside the outer hold.
                val ruleSet = try {
                    registry.rules.toSet()
                } finally {
                    ProcessBackend.LOCK.unlock()
                }
                // onRulesChanged runs after the inner unlock but before the outer finally, so it
                // is still called while the outer hold on LOCK is in effect.
                callback.onRulesChanged(ruleSet)
            }
        } finally {
            ProcessBackend.LOCK.unlock()
        }

        // The returned holder wraps the same backend whose registry was just refilled.
        return splitController
    }

    override fun dependencies(): List<Class<out AppInitializer>> {
        // No dependencies on other libraries.
        return emptyList()
    }

    /**
     * Returns every rule parsed from the resource. An absent resource gives an empty set, while an
     * orphaned filter or divider, an unknown enum value or an invalid divider ends parsing with
     * IllegalArgumentException.
     */
    private fun parseSplitConfigXml(context: Context): Set<RuleSpec> {
        val resources = context.resources
        val xmlResId = R.xml.main_split_config
        val rules = try {
            // getXml returns a parser positioned before the first event;
            // Resources.NotFoundException is the only failure caught here.
            resources.getXml(xmlResId)
        } catch (e: Resources.NotFoundException) {
            return emptySet()
        }
        // result holds the current version of each rule. Rules are rebuilt as their child elements
        // arrive, so the set is updated by removing the old version and adding the new one.
        val result = HashSet<RuleSpec>()

        // After any rule element, at most one of these three is non-null: each rule branch sets
        // its own and nulls the other two. They are not reset on end tags, so a later filter or
        // divider element attaches to the last rule opened.
        var splitPairRule: SplitPairRuleSpec? = null
        var activityRule: ActivityRuleSpec? = null
        var placeholderRule: PlaceholderRuleSpec? = null

        // The loop stops at END_DOCUMENT or at an END_TAG no deeper than the starting depth; for a
        // freshly opened resource parser that depth is 0, so in practice the whole document is
        // read.
        val startDepth = rules.depth
        var type: Int
        // next() advances one event, and the also-block stores it in type before the two
        // conditions test it.
        while (rules.next().also { type = it } != XmlPullParser.END_DOCUMENT
            && (type != XmlPullParser.END_TAG || rules.depth > startDepth)
        ) {
            if (type != XmlPullParser.START_TAG) {
                // Ignore the rest of the event types other than the start tag.
                continue
            }
            // The root split-config element has no attributes that are read; its child elements
            // are handled in later iterations.
            if (SPLIT_CONFIG == rules.name) {
                continue
            }

            // Each element name is compared with the companion constants; names that match none
            // fall to else and are ignored without error.
            when (rules.name) {
                SPLIT_PAIR_RULE_TAG -> {
                    // Reads the current tag's attributes against the SplitPairRule styleable, with
                    // the parser serving as the AttributeSet and no default style attribute or
                    // resource.
                    val attrs = context.theme.obtainStyledAttributes(
                        rules, WindowR.styleable.SplitPairRule, 0,
                        0
                    )
                    val tag = attrs.getString(
                        WindowR.styleable.SplitPairRule_tag
                    )
                    // Defaults when an attribute is missing: ratio 0.5, each minimum 600 dp,
                    // aspect limits from the AspectRatioSpec defaults, layout direction 0,
                    // finishPrimaryWithSecondary 0, finishSecondaryWithPrimary 1, clearTop false
                    // and a transparent animation background.
                    val splitRatio = attrs.getFloat(
                        WindowR.styleable.SplitPairRule_splitRatio,
                        0.5F
                    )
                    val minWidthDp = attrs.getInteger(
                        WindowR.styleable.SplitPairRule_splitMinWidthDp,
                        600
                    )
                    val minHeightDp = attrs.getInteger(
                        WindowR.styleable.SplitPairRule_splitMinHeightDp,
                        600
                    )
                    val minSmallestWidthDp = attrs.getInteger(
                        WindowR.styleable.SplitPairRule_splitMinSmallestWidthDp,
                        600
                    )
                    val maxAspectRatioInPortrait = attrs.getFloat(
                        WindowR.styleable.SplitPairRule_splitMaxAspectRatioInPortrait,
                        AspectRatioSpec.PORTRAIT_DEFAULT.value
                    )
                    val maxAspectRatioInLandscape = attrs.getFloat(
                        WindowR.styleable.SplitPairRule_splitMaxAspectRatioInLandscape,
                        AspectRatioSpec.LANDSCAPE_DEFAULT.value
                    )
                    val layoutDir = attrs.getInt(
                        WindowR.styleable.SplitPairRule_splitLayoutDirection,
                        0
                    )
                    val finishPrimaryWithSecondary = attrs.getInt(
                        WindowR.styleable.SplitPairRule_finishPrimaryWithSecondary,
                        0
                    )
                    val finishSecondaryWithPrimary = attrs.getInt(
                        WindowR.styleable.SplitPairRule_finishSecondaryWithPrimary,
                        1
                    )
                    val clearTop = attrs.getBoolean(
                        WindowR.styleable.SplitPairRule_clearTop, false
                    )
                    val animationBackgroundColor = attrs.getColor(
                        WindowR.styleable.SplitPairRule_animationBackgroundColor,
                        Color.TRANSPARENT
                    )
                    // The TypedArray is recycled after all reads and before the specs are built;
                    // it must not be read after this point.
                    attrs.recycle()

                    // Example: animationBackgroundColor 0xFF336699 has alpha 255 and becomes a
                    // ColorBackgroundSpec, while the transparent default (alpha 0) or 0x80336699
                    // (alpha 128) falls back to DefaultBackgroundSpec. The divider starts as
                    // DividerSpec.NONE and is replaced only if a DividerAttributes element
                    // follows.
                    val defaultSplitAttributes = SplitAttributesSpec(
                        RuleParserHelpers.ratioSplitType(
                            splitRatio
                        ),
                        when (layoutDir) {
                            // A value of 3 selects TOP_TO_BOTTOM. Any value outside 0 to 4, such
                            // as 5, throws and ends the whole parse, so create never reaches the
                            // registry.
                            1 -> RuleBehavior.LEFT_TO_RIGHT
                            2 -> RuleBehavior.RIGHT_TO_LEFT
                            0 -> RuleBehavior.LOCALE
                            3 -> RuleBehavior.TOP_TO_BOTTOM
                            4 -> RuleBehavior.BOTTOM_TO_TOP
                            else -> throw IllegalArgumentException(
                                "Undefined value:$layoutDir"
                            )
                        },
                        AnimationParamsSpec(
                            // Only a fully opaque color is used as animation background.
                            if (Color.alpha(animationBackgroundColor) != 255) {
                                DefaultBackgroundSpec.INSTANCE
                            } else {
                                ColorBackgroundSpec(
                                    animationBackgroundColor
                                )
                            }
                        ),
                        DividerSpec.NONE
                    )
                    val portraitAspectRatio = RuleParserHelpers.aspectRatio(
                        maxAspectRatioInPortrait
                    )
                    val landscapeAspectRatio = RuleParserHelpers.aspectRatio(
                        maxAspectRatioInLandscape
                    )
                    // The new rule starts with no filters; each SplitPairFilter element after it
                    // adds one by rebuilding this spec.
                    splitPairRule = SplitPairRuleSpec(
                        emptySet(),
                        defaultSplitAttributes,
                        tag,
                        RuleParserHelpers.finishBehavior(
                            finishPrimaryWithSecondary
                        ),
                        RuleParserHelpers.finishBehavior(
                            finishSecondaryWithPrimary
                        ),
                        clearTop,
                        minWidthDp,
                        minHeightDp,
                        minSmallestWidthDp,
                        portraitAspectRatio,
                        landscapeAspectRatio
                    )
                    // The spec goes into result through addRule; each later child element removes
                    // this instance before adding its replacement.
                    RuleParserHelpers.addRule(result, splitPairRule)

                    // Clearing the other two current rules makes later filters and dividers attach
                    // only to this pair rule.
                    activityRule = null
                    placeholderRule = null
                }
                SPLIT_PLACEHOLDER_RULE_TAG -> {
                    // Same attribute reading as for a pair rule, against the SplitPlaceholderRule
                    // styleable; stickyPlaceholder defaults to false.
                    val attrs = context.theme.obtainStyledAttributes(
                        rules, WindowR.styleable.SplitPlaceholderRule, 0,
                        0
                    )
                    val splitPlaceholderRuleTag = attrs.getString(
                        WindowR.styleable.SplitPlaceholderRule_tag
                    )
                    val placeholderActivityClassName = attrs.getString(
                        WindowR.styleable.SplitPlaceholderRule_placeholderActivityName
                    )
                    val stickyPlaceholder = attrs.getBoolean(
                        WindowR.styleable.SplitPlaceholderRule_stickyPlaceholder,
                        false
                    )
                    val finishPrimaryWithPlaceholder = attrs.getInt(
                        WindowR.styleable.SplitPlaceholderRule_finishPrimaryWithPlaceholder,
                        1
                    )
                    // finishPrimaryWithPlaceholder defaults to 1; an explicit 0 is rejected here,
                    // before the remaining attributes are read.
                    if (finishPrimaryWithPlaceholder == 0) {
                        throw IllegalArgumentException(
                            "Never is not a valid configuration for Placeholder activities. " +
                                "Please use FINISH_ALWAYS or FINISH_ADJACENT instead or refer " +
                                "to the current API"
                        )
                    }

                    // Defaults match the pair rule: ratio 0.5, each minimum 600 dp, the
                    // AspectRatioSpec defaults, layout direction 0 and a transparent animation
                    // background.
                    val splitRatio = attrs.getFloat(
                        WindowR.styleable.SplitPlaceholderRule_splitRatio,
                        0.5F
                    )
                    val minWidthDp = attrs.getInteger(
                        WindowR.styleable.SplitPlaceholderRule_splitMinWidthDp,
                        600
                    )
                    val minHeightDp = attrs.getInteger(
                        WindowR.styleable.SplitPlaceholderRule_splitMinHeightDp,
                        600
                    )
                    val minSmallestWidthDp = attrs.getInteger(
                        WindowR.styleable.SplitPlaceholderRule_splitMinSmallestWidthDp,
                        600
                    )
                    val maxAspectRatioInPortrait = attrs.getFloat(
                        WindowR.styleable.
                            SplitPlaceholderRule_splitMaxAspectRatioInPortrait,
                        AspectRatioSpec.PORTRAIT_DEFAULT.value
                    )
                    val maxAspectRatioInLandscape = attrs.getFloat(
                        WindowR.styleable.
                            SplitPlaceholderRule_splitMaxAspectRatioInLandscape,
                        AspectRatioSpec.LANDSCAPE_DEFAULT.value
                    )
                    val layoutDir = attrs.getInt(
                        WindowR.styleable.SplitPlaceholderRule_splitLayoutDirection,
                        0
                    )
                    val animationBackgroundColor = attrs.getColor(
                        WindowR.styleable.SplitPlaceholderRule_animationBackgroundColor,
                        Color.TRANSPARENT
                    )
                    attrs.recycle()

                    val defaultSplitAttributes = SplitAttributesSpec(
                        RuleParserHelpers.ratioSplitType(
                            splitRatio
                        ),
                        when (layoutDir) {
                            1 -> RuleBehavior.LEFT_TO_RIGHT
                            2 -> RuleBehavior.RIGHT_TO_LEFT
                            0 -> RuleBehavior.LOCALE
                            3 -> RuleBehavior.TOP_TO_BOTTOM
                            4 -> RuleBehavior.BOTTOM_TO_TOP
                            else -> throw IllegalArgumentException(
                                "Undefined value:$layoutDir"
                            )
                        },
                        AnimationParamsSpec(
                            // Only a fully opaque color is used as animation background.
                            if (Color.alpha(animationBackgroundColor) != 255) {
                                DefaultBackgroundSpec.INSTANCE
                            } else {
                                ColorBackgroundSpec(
                                    animationBackgroundColor
                                )
                            }
                        ),
                        DividerSpec.NONE
                    )
                    // The app package name and the placeholder class name go to componentName, and
                    // the result becomes the component of an otherwise empty Intent stored in the
                    // rule.
                    val placeholderComponentName = RuleParserHelpers.componentName(
                        context.applicationContext.packageName,
                        placeholderActivityClassName
                    )
                    val placeholderIntent = Intent().setComponent(
                        placeholderComponentName
                    )
                    val portraitAspectRatio = RuleParserHelpers.aspectRatio(maxAspectRatioInPortrait)
                    val landscapeAspectRatio = RuleParserHelpers.aspectRatio(maxAspectRatioInLandscape)
                    // Example: the default 1 gives ALWAYS and 2 gives ADJACENT; a value outside 0
                    // to 2, such as 3, throws.
                    val finishBehavior = when (finishPrimaryWithPlaceholder) {
                        0 -> RuleBehavior.NEVER
                        1 -> RuleBehavior.ALWAYS
                        2 -> RuleBehavior.ADJACENT
                        else -> throw IllegalArgumentException(
                            "Unknown finish behavior:$finishPrimaryWithPlaceholder"
                        )
                    }
                    // Like the pair rule, the placeholder starts with no filters; ActivityFilter
                    // elements fill them in afterwards.
                    placeholderRule = PlaceholderRuleSpec(
                        splitPlaceholderRuleTag,
                        emptySet(),
                        placeholderIntent,
                        stickyPlaceholder,
                        finishBehavior,
                        minWidthDp,
                        minHeightDp,
                        minSmallestWidthDp,
                        portraitAspectRatio,
                        landscapeAspectRatio,
                        defaultSplitAttributes
                    )
                    RuleParserHelpers.addRule(result, placeholderRule)

                    // Nulling the other two routes later ActivityFilter and DividerAttributes
                    // elements to this placeholder.
                    splitPairRule = null
                    activityRule = null
                }
                SPLIT_PAIR_FILTER_TAG -> {
                    // A pair filter needs a current pair rule. Before any rule, or after an
                    // ActivityRule or placeholder, this is null and parsing fails.
                    if (splitPairRule == null) {
                        throw IllegalArgumentException(
                            "Found orphaned SplitPairFilter outside of SplitPairRule"
                        )
                    }
                    val attrs =
                        context.theme.obtainStyledAttributes(rules, WindowR.styleable.SplitPairFilter, 0, 0)
                    // The class names and the action may each be absent; getString then returns
                    // null, and that null is passed on.
                    val primaryActivityClassName = attrs.getString(
                        WindowR.styleable.SplitPairFilter_primaryActivityName
                    )
                    val secondActivityClassName = attrs.getString(
                        WindowR.styleable.SplitPairFilter_secondaryActivityName
                    )
                    val secondActivityAction = attrs.getString(
                        WindowR.styleable.SplitPairFilter_secondaryActivityAction
                    )
                    attrs.recycle()

                    val packageName = context.applicationContext.packageName
                    val primaryActivityName = RuleParserHelpers.componentName(
                        packageName,
                        primaryActivityClassName
                    )
                    val secondActivityName = RuleParserHelpers.componentName(
                        packageName,
                        secondActivityClassName
                    )
                    // The filter pairs the primary and secondary component names with the optional
                    // secondary action.
                    val pairFilter = SplitPairFilterSpec(
                        primaryActivityName,
                        secondActivityName,
                        secondActivityAction
                    )
                    // The old spec leaves the set before the rebuilt one is added, so result does
                    // not hold two versions of the same rule.
                    result.remove(splitPairRule)

                    // LinkedHashSet keeps the filters in document order and drops a filter equal
                    // to one already present, so two identical SplitPairFilter elements yield one
                    // filter.
                    val filters = LinkedHashSet(splitPairRule.filters)
                    filters.add(pairFilter)

                    // All other fields are copied from the previous spec; only the filter set
                    // differs.
                    splitPairRule = SplitPairRuleSpec(
                        filters.toSet(),
                        splitPairRule.attributes,
                        splitPairRule.tag(),
                        splitPairRule.finishPrimaryWithSecondary,
                        splitPairRule.finishSecondaryWithPrimary,
                        splitPairRule.clearTop,
                        splitPairRule.minWidthDp,
                        splitPairRule.minHeightDp,
                        splitPairRule.minSmallestWidthDp,
                        splitPairRule.maxAspectRatioInPortrait,
                        splitPairRule.maxAspectRatioInLandscape
                    )
                    RuleParserHelpers.addRule(result, splitPairRule)
                }
                SPLIT_ACTIVITY_RULE_TAG -> {
                    // ActivityRule reads only its tag and alwaysExpand, which defaults to false.
                    val attrs = context.theme.obtainStyledAttributes(
                        rules, WindowR.styleable.ActivityRule, 0,
                        0
                    )
                    val tag = attrs.getString(
                        WindowR.styleable.ActivityRule_tag
                    )
                    val alwaysExpand = attrs.getBoolean(
                        WindowR.styleable.ActivityRule_alwaysExpand,
                        false
                    )
                    attrs.recycle()

                    // Starts with no filters; ActivityFilter elements append to it.
                    activityRule = ActivityRuleSpec(
                        tag,
                        emptySet(),
                        alwaysExpand
                    )
                    RuleParserHelpers.addRule(result, activityRule)

                    splitPairRule = null
                    placeholderRule = null
                }
                SPLIT_ACTIVITY_FILTER -> {
                    // An activity filter attaches to the current ActivityRule or, if there is
                    // none, to the current placeholder; with neither open it is rejected.
                    if (activityRule == null && placeholderRule == null) {
                        throw IllegalArgumentException("Found orphaned ActivityFilter")
                    }
                    val attrs =
                        context.theme.obtainStyledAttributes(
                            rules,
                            WindowR.styleable.ActivityFilter,
                            0,
                            0
                        )
                    val activityClassName = attrs.getString(
                        WindowR.styleable.ActivityFilter_activityName
                    )
                    val activityAction = attrs.getString(
                        WindowR.styleable.ActivityFilter_activityAction
                    )
                    attrs.recycle()

                    val activityName = RuleParserHelpers.componentName(
                        context.applicationContext.packageName,
                        activityClassName
                    )
                    // The filter combines the component name built from the app package with the
                    // optional action.
                    val finalFilter = ActivityFilterSpec(
                        activityName,
                        activityAction
                    )
                    // Only one branch runs, and the ActivityRule takes precedence; the rule
                    // branches above never leave both non-null at once.
                    if (activityRule != null) {
                        result.remove(activityRule)
                        // filters + finalFilter builds a new set with the filter added, leaving
                        // the previous spec's set untouched.
                        activityRule = ActivityRuleSpec(
                            activityRule.tag(),
                            activityRule.filters + finalFilter,
                            activityRule.alwaysExpand
                        )
                        RuleParserHelpers.addRule(result, activityRule)
                    } else if (placeholderRule != null) {
                        result.remove(placeholderRule)
                        // The filters are copied into a LinkedHashSet so the new filter is
                        // appended after the existing ones in document order.
                        val filters = LinkedHashSet(placeholderRule.filters)
                        filters.add(finalFilter)
                        placeholderRule = PlaceholderRuleSpec(
                            placeholderRule.tag(),
                            filters.toSet(),
                            placeholderRule.placeholderIntent,
                            placeholderRule.sticky,
                            placeholderRule.finishPrimaryWithPlaceholder,
                            placeholderRule.minWidthDp,
                            placeholderRule.minHeightDp,
                            placeholderRule.minSmallestWidthDp,
                            placeholderRule.maxAspectRatioInPortrait,
                            placeholderRule.maxAspectRatioInLandscape,
                            placeholderRule.attributes
                        )
                        RuleParserHelpers.addRule(result, placeholderRule)
                    }
                }
                SPLIT_DIVIDER_ATTRIBUTES -> {
                    // Divider settings apply to the current pair rule or placeholder. Before any
                    // rule, or after an ActivityRule, this throws.
                    if (splitPairRule == null && placeholderRule == null) {
                        throw IllegalArgumentException("Found orphaned DividerAttributes")
                    }
                    val attrs = context.theme.obtainStyledAttributes(
                        rules,
                        WindowR.styleable.DividerAttributes,
                        0, 0
                    )

                    // Type 0 builds a fixed divider and 1 a draggable one; 0 is used when the
                    // attribute is absent.
                    val dividerType = attrs.getInt(
                        WindowR.styleable.DividerAttributes_embeddingDividerType,
                        0
                    )
                    val hasDragRangeMin = attrs.hasValue(
                        WindowR.styleable.DividerAttributes_dragRangeMinRatio
                    )
                    val hasDragRangeMax = attrs.hasValue(
                        WindowR.styleable.DividerAttributes_dragRangeMaxRatio
                    )
                    // The drag bounds are checked before the type is validated: for any type other
                    // than 1, a dragRangeMinRatio or dragRangeMaxRatio that is present throws, and
                    // attrs is recycled before each throw.
                    if (dividerType != 1) {
                        if (hasDragRangeMin) {
                            attrs.recycle()
                            throw IllegalArgumentException(
                                "Fixed divider does not allow " +
                                    "attribute dragRangeMinRatio!"
                            )
                        }
                        if (hasDragRangeMax) {
                            attrs.recycle()
                            throw IllegalArgumentException(
                                "Fixed divider does not allow " +
                                    "attribute dragRangeMaxRatio!"
                            )
                        }
                    }
                    // -1 is the width used when the attribute is absent. It is passed through
                    // DividerChecks.checkWidth like any other width.
                    val widthDp = attrs.getInt(
                        WindowR.styleable.DividerAttributes_embeddingDividerWidthDp,
                        -1
                    )
                    // The color defaults to black when absent.
                    val color = attrs.getColor(
                        WindowR.styleable.DividerAttributes_embeddingDividerColor,
                        Color.BLACK
                    )
                    // -1 marks an absent bound. If dragRangeMin is 0.3 and dragRangeMax is absent,
                    // the range stays DragRangeSpec.SYSTEM_DEFAULT, because a custom range needs both bounds.
                    val dragRangeMin = attrs.getFloat(
                        WindowR.styleable.DividerAttributes_dragRangeMinRatio,
                        -1F
                    )
                    val dragRangeMax = attrs.getFloat(
                        WindowR.styleable.DividerAttributes_dragRangeMaxRatio,
                        -1F
                    )
                    attrs.recycle()

                    // Both divider kinds pass width and color through DividerChecks before the
                    // spec is built; any other type throws.
                    val dividerAttributes: DividerSpec = when (dividerType) {
                        0 -> {
                            DividerChecks.checkWidth(widthDp)
                            DividerChecks.checkColor(color)
                            FixedDividerSpec(widthDp, color)
                        }
                        1 -> {
                            // Example: min 0.3 and max 0.7 replace the system default with
                            // SplitRatioDragRange(0.3, 0.7).
                            var dragRange: DragRangeSpec = DragRangeSpec.SYSTEM_DEFAULT
                            DividerChecks.checkWidth(widthDp)
                            DividerChecks.checkColor(color)
                            // A custom drag range is only used when both bounds are given.
                            if (dragRangeMin != -1F && dragRangeMax != -1F) {
                                dragRange = SplitRatioDragRange(dragRangeMin, dragRangeMax)
                            }
                            DraggableDividerSpec(widthDp, color, dragRange)
                        }
                        else ->
                            throw IllegalArgumentException("Got unknown divider type $dividerType!")
                    }

                    // The divider goes to the pair rule when one is current, otherwise to the
                    // placeholder; the check at the top ensures one of them exists.
                    if (splitPairRule != null) {
                        result.remove(splitPairRule)
                        // RuleBuilder is seeded with the rule's current split attributes, and only
                        // dividerAttributes is set here before build.
                        val builder = RuleBuilder(
                            splitPairRule.attributes
                        )
                        builder.dividerAttributes = dividerAttributes
                        splitPairRule = SplitPairRuleSpec(
                            splitPairRule.filters,
                            builder.build(),
                            splitPairRule.tag(),
                            splitPairRule.finishPrimaryWithSecondary,
                            splitPairRule.finishSecondaryWithPrimary,
                            splitPairRule.clearTop,
                            splitPairRule.minWidthDp,
                            splitPairRule.minHeightDp,
                            splitPairRule.minSmallestWidthDp,
                            splitPairRule.maxAspectRatioInPortrait,
                            splitPairRule.maxAspectRatioInLandscape
                        )
                        RuleParserHelpers.addRule(result, splitPairRule)
                    } else if (placeholderRule != null) {
                        // Same rebuild for the placeholder: new split attributes carrying the
                        // divider, with every other field copied from the previous spec.
                        result.remove(placeholderRule)
                        val builder = RuleBuilder(
                            placeholderRule.attributes
                        )
                        builder.dividerAttributes = dividerAttributes
                        val splitAttributes = builder.build()
                        placeholderRule = PlaceholderRuleSpec(
                            placeholderRule.tag(),
                            placeholderRule.filters,
                            placeholderRule.placeholderIntent,
                            placeholderRule.sticky,
                            placeholderRule.finishPrimaryWithPlaceholder,
                            placeholderRule.minWidthDp,
                            placeholderRule.minHeightDp,
                            placeholderRule.minSmallestWidthDp,
                            placeholderRule.maxAspectRatioInPortrait,
                            placeholderRule.maxAspectRatioInLandscape,
                            splitAttributes
                        )
                        RuleParserHelpers.addRule(result, placeholderRule)
                    }
                }
                else -> {
                    // Unknown element. Skip it.
                }
            }
        }
        // close releases the resource parser once the loop ends.
        rules.close()
        return result
    }

    /**
     * Element names checked against rules.name; the comparison is exact Kotlin string equality, so
     * it is case-sensitive.
     */
    companion object {
        private const val SPLIT_CONFIG = "split-config"
        private const val SPLIT_PAIR_RULE_TAG = "SplitPairRule"
        private const val SPLIT_PLACEHOLDER_RULE_TAG = "SplitPlaceholderRule"
        private const val SPLIT_ACTIVITY_RULE_TAG = "ActivityRule"
        private const val SPLIT_PAIR_FILTER_TAG = "SplitPairFilter"
        private const val SPLIT_ACTIVITY_FILTER = "ActivityFilter"
        private const val SPLIT_DIVIDER_ATTRIBUTES = "DividerAttributes"
    }
}
