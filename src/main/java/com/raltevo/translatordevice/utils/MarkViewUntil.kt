/*
 * Builds a Markwon renderer that turns Markdown into styled text using the application instance
 * from ITourBudsApplication. The table theme is built once, when the object is first used, and
 * every renderer shares it. createMarkView builds a new Markwon on each call. It adds
 * strikethrough, task lists, and tables wrapped for recycler table entries. It also adds an inline
 * plugin that sets code colors, block spacing, and quote and list colors. That plugin turns syntax
 * highlighting into a no-op and overrides fenced code block rendering so that the block's trimmed
 * text is appended as is.
 */
package com.raltevo.translatordevice.utils

import android.graphics.Color
import com.raltevo.translatordevice.app.ITourBudsApplication
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tables.TableTheme
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.recycler.table.TableEntryPlugin
import io.noties.markwon.syntax.SyntaxHighlight
import io.noties.markwon.syntax.SyntaxHighlightNoOp
import io.noties.markwon.utils.Dip
import org.commonmark.node.FencedCodeBlock

/**
 * markdown 文本
 */
object MarkViewUntil {
    /**
     * This is built when the object is first initialized, so ITourBudsApplication.getInstance()
     * must already return the application by then. The 1 dp border and 5 dp padding are turned
     * into pixels for the device's density.
     */
    private val tableTheme: TableTheme = TableTheme.Builder()
        .tableBorderColor(Color.parseColor("#919191"))
        .tableBorderWidth(Dip.create(ITourBudsApplication.getInstance()).toPx(1))
        .tableCellPadding(Dip.create(ITourBudsApplication.getInstance()).toPx(5))
        .tableHeaderRowBackgroundColor(Color.parseColor("#80FFFFFF"))
        .tableEvenRowBackgroundColor(Color.WHITE)
        .tableOddRowBackgroundColor(Color.parseColor("#80FFFFFF"))
        .build()

    fun createMarkView(): Markwon {
        val markwon: Markwon =
            Markwon.builder(ITourBudsApplication.getInstance()).usePlugin(StrikethroughPlugin.create())
                .usePlugin(TaskListPlugin.create(ITourBudsApplication.getInstance()))
                .usePlugin(TableEntryPlugin.create(TablePlugin.create(tableTheme)))
                .usePlugin(object : AbstractMarkwonPlugin() {
                    override fun configureTheme(builder: MarkwonTheme.Builder) {
                        // blockMargin (48) and blockQuoteWidth (12) are given to the theme as raw
                        // pixel values, not dp.
                        builder
                            .codeTextColor(Color.WHITE)
                            .codeBackgroundColor(Color.parseColor("#80000000"))
                            .codeBlockTextColor(Color.WHITE)
                            .codeBlockBackgroundColor(Color.parseColor("#80000000"))
                            .blockMargin(48)
                            .blockQuoteWidth(12)
                            .blockQuoteColor(Color.RED)
                            .listItemColor(Color.BLUE)
                    }

                    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                        // SyntaxHighlightNoOp returns the code text unchanged, so the highlight
                        // call in the fenced block visitor below passes the literal straight
                        // through.
                        builder.syntaxHighlight(SyntaxHighlightNoOp())
                    }

                    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
                        // The default visitors are registered first, and then the FencedCodeBlock
                        // handler below replaces the default one for that node type.
                        super.configureVisitor(builder)
                        builder.on(
                            FencedCodeBlock::class.java
                        ) { visitor, fencedCodeBlock ->
                            val highlight: SyntaxHighlight =
                                visitor.configuration().syntaxHighlight()
                            val info: String? = fencedCodeBlock.info
                            // Trimming removes surrounding whitespace, including the trailing
                            // newline that a fenced block literal carries, so no blank line is
                            // left at the end of the block.
                            val code: CharSequence = highlight.highlight(
                                info, fencedCodeBlock.literal
                                    .trim())
                            // Only the text is appended here; this handler sets no code-block span
                            // and adds no line break around it.
                            visitor.builder().append(code)
                        }
                    }

                    // Left empty, so this plugin registers no dependencies on other plugins.
                    override fun configure(registry: MarkwonPlugin.Registry) {
                    }

                }).build()


        return markwon
    }
}
