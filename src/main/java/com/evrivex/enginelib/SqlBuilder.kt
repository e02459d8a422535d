/*
 * Builds a SELECT statement string together with a positional argument list. Each condition call
 * appends one WHERE fragment and its values in the same step, so the order of the values matches
 * the order of the "?" placeholders. Conditions are joined flat in call order, and parentheses
 * appear only through the group methods. Groups and EXISTS subqueries are built by fresh inner
 * builders, whose fragments and values are copied into the parent. The build methods assemble the
 * clauses in a fixed order and differ only in how the values are typed.
 */
package com.evrivex.enginelib

/**
 * The constructor is private, so instances come from the companion factories. selectFrom is placed
 * verbatim at the start of the statement, after trimming.
 */
class SqlBuilder private constructor(private val selectFrom: String) {
    /**
     * Each entry is one condition. Every entry after the first carries its "AND" or "OR" prefix,
     * so joining the entries with spaces gives the WHERE body.
     */
    internal val whereParts = mutableListOf<String>()
    /**
     * Holds the bound values in the order they were appended. This must stay in step with the "?"
     * placeholders in whereParts, because nothing reorders it.
     */
    internal val _args = mutableListOf<Any?>()

    /**
     * The first condition gets no connector. For example, and("a = ?") followed by or("b = ?")
     * yields "a = ? OR b = ?", which is left to SQL operator precedence.
     */
    private fun addWhere(op: String, expr: String) {
        if (expr.isBlank()) return
        if (whereParts.isEmpty()) {
            whereParts += expr
        } else {
            whereParts += "$op $expr"
        }
    }

    private fun addArgs(vararg params: Any?) {
        _args.addAll(params.toList())
    }

    /**
     * A blank expression returns before addArgs runs, so its params are dropped as well and cannot
     * misalign with the placeholders.
     */
    fun and(expr: String, vararg params: Any?): SqlBuilder {
        if (expr.isBlank()) return this
        addWhere("AND", expr)
        addArgs(*params)
        return this
    }

    /**
     * When condition is false, neither the expression nor its params are recorded.
     */
    fun andIf(condition: Boolean, expr: String, vararg params: Any?): SqlBuilder {
        if (condition) and(expr, *params)
        return this
    }

    fun or(expr: String, vararg params: Any?): SqlBuilder {
        if (expr.isBlank()) return this
        addWhere("OR", expr)
        addArgs(*params)
        return this
    }

    fun orIf(condition: Boolean, expr: String, vararg params: Any?): SqlBuilder {
        if (condition) or(expr, *params)
        return this
    }

    /**
     * Wraps the block's conditions in parentheses. If the block adds nothing, no "()" is emitted.
     * For example, after "a = ?", andGroup { and("x = ?", 1); or("y = ?", 2) } yields "a = ? AND
     * (x = ? OR y = ?)", with 1 and 2 appended after the earlier values.
     */
    fun andGroup(block: SqlBuilder.() -> Unit): SqlBuilder {
        val subBuilder = group(block)
        if (subBuilder.sql.isNotBlank()) {
            addWhere("AND", "(${subBuilder.sql})")
            _args.addAll(subBuilder.args)
        }
        return this
    }

    fun orGroup(block: SqlBuilder.() -> Unit): SqlBuilder {
        val subBuilder = group(block)
        if (subBuilder.sql.isNotBlank()) {
            addWhere("OR", "(${subBuilder.sql})")
            _args.addAll(subBuilder.args)
        }
        return this
    }

    fun andGroupIf(condition: Boolean, block: SqlBuilder.() -> Unit): SqlBuilder {
        if (condition) andGroup(block)
        return this
    }

    fun orGroupIf(condition: Boolean, block: SqlBuilder.() -> Unit): SqlBuilder {
        if (condition) orGroup(block)
        return this
    }

    /**
     * The inner builder has an empty selectFrom, and only its whereParts and values are read. Any
     * groupBy, orderBy, limit or offset called inside the block is discarded.
     */
    private fun group(block: SqlBuilder.() -> Unit): Group {
        val subBuilder = SqlBuilder("")
        subBuilder.block()
        return Group(
            sql = subBuilder.whereParts.joinToString(" "),
            args = subBuilder._args.toList()
        )
    }

    private data class Group(val sql: String, val args: List<Any?>)
    private data class SubQuery(val sql: String, val args: List<Any?>)

    /**
     * Unlike group, this uses the full buildSqlString, so any ORDER BY or LIMIT set in the block
     * appears inside the subquery. Its SQL is blank only when subSelectFrom is blank and the block
     * adds no clause.
     */
    private fun buildSubQuery(selectFrom: String, block: SqlBuilder.() -> Unit): SubQuery {
        val subBuilder = SqlBuilder(selectFrom)
        subBuilder.block()
        val sql = subBuilder.buildSqlString()
        return SubQuery(sql = sql, args = subBuilder._args.toList())
    }

    /**
     * The column text is inlined and the value is bound. A null value is still bound through "= ?"
     * and its siblings, while null tests have their own IS NULL helpers below.
     */
    fun andEqIf(condition: Boolean, column: String, value: Any?): SqlBuilder = andIf(condition, "$column = ?", value)
    fun orEqIf(condition: Boolean, column: String, value: Any?): SqlBuilder = orIf(condition, "$column = ?", value)
    fun andNeIf(condition: Boolean, column: String, value: Any?): SqlBuilder = andIf(condition, "$column != ?", value)
    fun orNeIf(condition: Boolean, column: String, value: Any?): SqlBuilder = orIf(condition, "$column != ?", value)
    fun andGeIf(condition: Boolean, column: String, value: Any?): SqlBuilder = andIf(condition, "$column >= ?", value)
    fun orGeIf(condition: Boolean, column: String, value: Any?): SqlBuilder = orIf(condition, "$column >= ?", value)
    fun andGtIf(condition: Boolean, column: String, value: Any?): SqlBuilder = andIf(condition, "$column > ?", value)
    fun orGtIf(condition: Boolean, column: String, value: Any?): SqlBuilder = orIf(condition, "$column > ?", value)
    fun andLeIf(condition: Boolean, column: String, value: Any?): SqlBuilder = andIf(condition, "$column <= ?", value)
    fun orLeIf(condition: Boolean, column: String, value: Any?): SqlBuilder = orIf(condition, "$column <= ?", value)
    fun andLtIf(condition: Boolean, column: String, value: Any?): SqlBuilder = andIf(condition, "$column < ?", value)
    fun orLtIf(condition: Boolean, column: String, value: Any?): SqlBuilder = orIf(condition, "$column < ?", value)

    fun andIsNullIf(condition: Boolean, column: String): SqlBuilder = andIf(condition, "$column IS NULL")
    fun andIsNotNullIf(condition: Boolean, column: String): SqlBuilder = andIf(condition, "$column IS NOT NULL")
    fun orIsNullIf(condition: Boolean, column: String): SqlBuilder = orIf(condition, "$column IS NULL")
    fun orIsNotNullIf(condition: Boolean, column: String): SqlBuilder = orIf(condition, "$column IS NOT NULL")

    /**
     * The condition is skipped when the value is null or blank, even if condition is true. The
     * value is trimmed before the wildcard is added, so "  ab " binds as "ab%".
     */
    fun andLikePrefixIf(condition: Boolean, column: String, value: String?): SqlBuilder {
        if (condition && !value.isNullOrBlank()) {
            and("$column LIKE ?", "${value.trim()}%")
        }
        return this
    }

    /**
     * Same rules as the prefix form, but the pattern is wrapped on both sides: "  ab " binds as
     * "%ab%".
     */
    fun andLikeContainsIf(condition: Boolean, column: String, value: String?): SqlBuilder {
        if (condition && !value.isNullOrBlank()) {
            and("$column LIKE ?", "%${value.trim()}%")
        }
        return this
    }

    fun orLikePrefixIf(condition: Boolean, column: String, value: String?): SqlBuilder {
        if (condition && !value.isNullOrBlank()) {
            or("$column LIKE ?", "${value.trim()}%")
        }
        return this
    }

    fun orLikeContainsIf(condition: Boolean, column: String, value: String?): SqlBuilder {
        if (condition && !value.isNullOrBlank()) {
            or("$column LIKE ?", "%${value.trim()}%")
        }
        return this
    }

    /**
     * Binds start then end, in that order, to match the two placeholders. Null bounds are passed
     * through unchanged.
     */
    fun andBetweenIf(condition: Boolean, column: String, start: Any?, end: Any?): SqlBuilder {
        if (condition) and("$column BETWEEN ? AND ?", start, end)
        return this
    }

    fun orBetweenIf(condition: Boolean, column: String, start: Any?, end: Any?): SqlBuilder {
        if (condition) or("$column BETWEEN ? AND ?", start, end)
        return this
    }

    /**
     * An empty collection adds "1=0", which makes this AND term false instead of producing an "IN
     * ()" clause. For [3, 5] the result is "col IN (?,?)" with 3 and 5 bound.
     */
    fun andInIf(condition: Boolean, column: String, values: Collection<Any>): SqlBuilder {
        if (condition) {
            if (values.isEmpty()) {
                and("1=0") // always false
            } else {
                val placeholders = values.joinToString(",") { "?" }
                and("$column IN ($placeholders)", *values.toTypedArray())
            }
        }
        return this
    }

    /**
     * An empty collection adds "OR 1=0", a term that is never true, so the result rests on the
     * other terms.
     */
    fun orInIf(condition: Boolean, column: String, values: Collection<Any>): SqlBuilder {
        if (condition) {
            if (values.isEmpty()) {
                or("1=0")
            } else {
                val placeholders = values.joinToString(",") { "?" }
                or("$column IN ($placeholders)", *values.toTypedArray())
            }
        }
        return this
    }

    /**
     * Unlike the IN form, an empty collection adds nothing here, because excluding no values
     * filters no rows.
     */
    fun andNotInIf(condition: Boolean, column: String, values: Collection<Any>): SqlBuilder {
        if (condition && values.isNotEmpty()) {
            val placeholders = values.joinToString(",") { "?" }
            and("$column NOT IN ($placeholders)", *values.toTypedArray())
        }
        return this
    }

    fun orNotInIf(condition: Boolean, column: String, values: Collection<Any>): SqlBuilder {
        if (condition && values.isNotEmpty()) {
            val placeholders = values.joinToString(",") { "?" }
            or("$column NOT IN ($placeholders)", *values.toTypedArray())
        }
        return this
    }

    /**
     * The caller's subquery text is wrapped in EXISTS(...). Its params are appended after every
     * value recorded so far, so they must match the placeholders inside subQuery in order.
     */
    fun andExistsIf(condition: Boolean, subQuery: String, vararg params: Any?): SqlBuilder {
        return andIf(condition, "EXISTS ($subQuery)", *params)
    }

    fun andNotExistsIf(condition: Boolean, subQuery: String, vararg params: Any?): SqlBuilder {
        return andIf(condition, "NOT EXISTS ($subQuery)", *params)
    }

    fun orExistsIf(condition: Boolean, subQuery: String, vararg params: Any?): SqlBuilder {
        return orIf(condition, "EXISTS ($subQuery)", *params)
    }

    fun orNotExistsIf(condition: Boolean, subQuery: String, vararg params: Any?): SqlBuilder {
        return orIf(condition, "NOT EXISTS ($subQuery)", *params)
    }

    /**
     * The subquery is built by its own builder from subSelectFrom. Its values are merged at this
     * point, which is exactly where its placeholders sit in the parent's WHERE text.
     */
    fun andExistsIf(condition: Boolean, subSelectFrom: String, block: SqlBuilder.() -> Unit): SqlBuilder {
        if (condition) {
            val subQuery = buildSubQuery(subSelectFrom, block)
            if (subQuery.sql.isNotBlank()) {
                addWhere("AND", "EXISTS (${subQuery.sql})")
                _args.addAll(subQuery.args)
            }
        }
        return this
    }

    fun andNotExistsIf(condition: Boolean, subSelectFrom: String, block: SqlBuilder.() -> Unit): SqlBuilder {
        if (condition) {
            val subQuery = buildSubQuery(subSelectFrom, block)
            if (subQuery.sql.isNotBlank()) {
                addWhere("AND", "NOT EXISTS (${subQuery.sql})")
                _args.addAll(subQuery.args)
            }
        }
        return this
    }

    fun orExistsIf(condition: Boolean, subSelectFrom: String, block: SqlBuilder.() -> Unit): SqlBuilder {
        if (condition) {
            val subQuery = buildSubQuery(subSelectFrom, block)
            if (subQuery.sql.isNotBlank()) {
                addWhere("OR", "EXISTS (${subQuery.sql})")
                _args.addAll(subQuery.args)
            }
        }
        return this
    }

    fun orNotExistsIf(condition: Boolean, subSelectFrom: String, block: SqlBuilder.() -> Unit): SqlBuilder {
        if (condition) {
            val subQuery = buildSubQuery(subSelectFrom, block)
            if (subQuery.sql.isNotBlank()) {
                addWhere("OR", "NOT EXISTS (${subQuery.sql})")
                _args.addAll(subQuery.args)
            }
        }
        return this
    }

    /**
     * No values are added, so any "?" in rawExpr gets nothing bound from this call.
     */
    fun andRawIf(condition: Boolean, rawExpr: String): SqlBuilder = andIf(condition, rawExpr)
    fun orRawIf(condition: Boolean, rawExpr: String): SqlBuilder = orIf(condition, rawExpr)

    /**
     * These clause fields are read only by buildSqlString.
     */
    private val groupByParts = mutableListOf<String>()
    private val orderParts = mutableListOf<String>()
    private var limitValue: Int? = null
    private var offsetValue: Int? = null

    /**
     * Blank names are filtered out, and repeated calls accumulate entries that are joined with ",
     * ".
     */
    fun groupBy(vararg columns: String): SqlBuilder { groupByParts.addAll(columns.filter { it.isNotBlank() }); return this }
    fun orderBy(vararg orders: String): SqlBuilder { orderParts.addAll(orders.filter { it.isNotBlank() }); return this }
    /**
     * A value of zero or below is ignored and keeps any earlier limit, so limit(10).limit(0)
     * leaves 10.
     */
    fun limit(limit: Int): SqlBuilder { if (limit > 0) limitValue = limit; return this }
    /**
     * OFFSET is emitted even when no LIMIT is set; then "LIMIT -1" (no limit) precedes it.
     */
    fun offset(offset: Int): SqlBuilder { if (offset >= 0) offsetValue = offset; return this }

    /**
     * Clauses are appended in the order WHERE, GROUP BY, ORDER BY, LIMIT, OFFSET, each followed by
     * a space that the final trim removes. For example, with "a = ?" and offset 20 but no limit,
     * the result is "SELECT * FROM t WHERE a = ? LIMIT -1 OFFSET 20".
     */
    private fun buildSqlString(): String {
        val sb = StringBuilder(selectFrom.trim()).append(' ')
        if (whereParts.isNotEmpty()) sb.append("WHERE ").append(whereParts.joinToString(" ")).append(' ')
        if (groupByParts.isNotEmpty()) sb.append("GROUP BY ").append(groupByParts.joinToString(", ")).append(' ')
        if (orderParts.isNotEmpty()) sb.append("ORDER BY ").append(orderParts.joinToString(", ")).append(' ')
        limitValue?.let { sb.append("LIMIT ").append(it).append(' ') }
        if (limitValue == null && offsetValue != null) sb.append("LIMIT -1 ")
        offsetValue?.let { sb.append("OFFSET ").append(it).append(' ') }
        return sb.toString().trim()
    }

    /**
     * Kotlin data classes compare array properties by reference, so equals and hashCode on these
     * types do not compare the argument contents.
     */
    data class BuiltRawQuery(val sql: String, val args: Array<String>)
    data class BuiltExec(val sql: String, val args: Array<Any?>)

    fun buildRawQuery(): BuiltRawQuery {
        val sql = buildSqlString()
        /**
         * Every value is turned into a string, with null mapped to an empty string and others
         * through toString; for example, 5 becomes "5".
         */
        val args = _args.map { it?.toString() ?: "" }.toTypedArray()
        return BuiltRawQuery(sql, args)
    }

    fun buildExec(): BuiltExec {
        val sql = buildSqlString()
        // Keeps the original value types and nulls, unlike buildRawQuery.
        val args = _args.toTypedArray()
        return BuiltExec(sql, args)
    }

    /**
     * Exposes the backing list itself rather than a copy, so later condition calls show up in an
     * already obtained reference.
     */
    val args: List<Any?>
        get() = _args

    /**
     * When the alias is null, the factory text ends in a space, which buildSqlString removes with
     * its leading trim of selectFrom.
     */
    companion object {
        fun selectFrom(selectFrom: String): SqlBuilder = SqlBuilder(selectFrom)
        fun selectAllFrom(tableName: String, tableAlias: String? = null): SqlBuilder =
            SqlBuilder("SELECT * FROM $tableName ${tableAlias ?: ""}")
        /**
         * Same shape as selectAllFrom, and every clause method and build method applies to it
         * unchanged.
         */
        fun countFrom(tableName: String, tableAlias: String? = null): SqlBuilder =
            SqlBuilder("SELECT COUNT(*) FROM $tableName ${tableAlias ?: ""}")
    }
}
