package com.solrivo.android.main.dictionary;

/**
 * Extends IndexedItem by further allowing a value
 * <pre>
 * to access (set/get) value,
 * set/get methods provided
 * </pre>
 */
public final class TaggedValue extends IndexedItem
{
    /**
     * Untyped, so callers must cast to whatever they stored.
     */
    Object value;
    /**
     * The index is kept by IndexedItem; the value may be null.
     */
    public TaggedValue(int index, Object value)
    {
        super(index);
        this.value = value;
    }
    public final Object getValue()
    {
        return this.value;
    }
    public final void setValue(Object value)
    {
        this.value = value;
    }
}
