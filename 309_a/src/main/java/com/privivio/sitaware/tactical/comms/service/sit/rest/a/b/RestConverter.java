/*
 * Converts SIT service symbols, deletions and change sets to the REST model and back. The public
 * convert methods build the wrapper objects (changes, deletions, mission ids, ids) by hand and
 * pass each symbol to toRest or toModel. Those two walk a value recursively by reflection: a value
 * already of the target type passes unchanged, enums and XML calendars turn into or come from
 * their string values and epoch milliseconds, and lists convert element by element. Any other
 * object is rebuilt field by field through the model's getters and setters. The class keeps no
 * per-instance state, only static constants.
 */
package com.privivio.sitaware.tactical.comms.service.sit.rest.a.b;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolChanges;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolDeletion;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolMissionId;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolUpdate;
import com.privivio.sitaware.tactical.comms.sit.model.rest.IdRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.SymbolChangesRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.SymbolDeletionRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.SymbolMissionIdRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.SymbolUpdateRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.SymbolRestModel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Converts between the symbols of the SIT service and the v1 REST model. Every REST class mirrors
 * the symbol model class of the same name without its "Rest" suffix, field by property, so the
 * values are carried over by name: enums as their values, times as epoch milliseconds, lists
 * element by element and nested objects by their own mirrored class. A model subclass that no REST
 * class mirrors, such as the InternalSymbolExtensionPoint of a symbol received from another STC,
 * goes as the nearest superclass that one mirrors.
 */
public class RestConverter {

    /**
     * Model classes are found by simple name in this package, so toModel can only build classes
     * that sit directly in the package of Symbol.
     */
    private static final String DOM_PACKAGE = Symbol.class.getPackage().getName();
    /**
     * restClassOf searches these in this order and takes the first package holding a class of the
     * wanted name, so a name found in two packages resolves to the earlier one.
     */
    private static final String[] REST_PACKAGES = {"com.privivio.sitaware.tactical.comms.sit.model.rest",
            "com.privivio.sitaware.tactical.comms.sit.model.rest.symbol",
            "com.privivio.sitaware.tactical.comms.sit.model.rest.location",
            "com.privivio.sitaware.tactical.comms.sit.model.rest.extension",
            "com.privivio.sitaware.tactical.comms.sit.model.rest.extension.ieda"};
    /** REST field names that differ from the property of the symbol model. */
    private static final Map<String, String> PROPERTY_NAMES = Map.of("arrayOfAddress", "addresses", "arrayOfAlias", "aliases",
            "iedAttributes", "IEDAttributes", "altitudeType", "type");

    /**
     * Each deletion and update keeps its time as epoch milliseconds, and a null time is sent as 0;
     * the mission id and change token are passed on unchanged.
     */
    public SymbolChangesRest convert(SymbolChanges changes) {
        Collection<SymbolDeletionRest> deletions = new ArrayList<>();
        for (SymbolDeletion deletion : changes.getSymbolDeletions()) {
            deletions.add(new SymbolDeletionRest(convert(deletion.getSymbolId()), millis(deletion.getTime())));
        }
        Collection<SymbolUpdateRest> updates = new ArrayList<>();
        for (SymbolUpdate update : changes.getSymbolUpdates()) {
            updates.add(new SymbolUpdateRest(convert(update.getSymbol()), millis(update.getTime())));
        }
        return new SymbolChangesRest(changes.getMissionId(), deletions, updates, changes.getChangeToken());
    }

    public Collection<Symbol> convertSymbols(Collection<SymbolRestModel> symbols) {
        Collection<Symbol> result = new ArrayList<>();
        for (SymbolRestModel symbol : symbols) {
            result.add(convert(symbol));
        }
        return result;
    }

    /**
     * Each REST time is read back as epoch milliseconds into a new GregorianCalendar in the
     * default time zone; the id goes through convert(IdRest), so a null id stays null.
     */
    public Collection<SymbolDeletion> convert(Collection<SymbolDeletionRest> deletions) {
        Collection<SymbolDeletion> result = new ArrayList<>();
        for (SymbolDeletionRest deletion : deletions) {
            Calendar time = new GregorianCalendar();
            time.setTimeInMillis(deletion.time);
            result.add(new SymbolDeletion(convert(deletion.symbolId), time));
        }
        return result;
    }

    /**
     * A null wrapper gives null; otherwise the symbol goes through toRest and the mission id is
     * copied as is.
     */
    public SymbolMissionIdRest convert(SymbolMissionId symbolMissionId) {
        return symbolMissionId == null ? null
                : new SymbolMissionIdRest(symbolMissionId.getMissionId(), convert(symbolMissionId.getSymbol()));
    }

    public Id convert(IdRest id) {
        return id == null ? null : new Id(id.firstLong, id.secondLong);
    }

    public IdRest convert(Id id) {
        return id == null ? null : new IdRest(id.getFirstLong(), id.getSecondLong());
    }

    public Symbol convert(SymbolRestModel symbol) {
        return (Symbol) toModel(symbol, Symbol.class);
    }

    public SymbolRestModel convert(Symbol symbol) {
        return (SymbolRestModel) toRest(symbol, SymbolRestModel.class);
    }

    /**
     * A missing time and the start of the epoch both arrive on the REST side as 0.
     */
    private static long millis(Calendar time) {
        return time == null ? 0 : time.getTimeInMillis();
    }

    /**
     * Converts one value to the given REST field type, recursing into lists and nested objects;
     * the generic type is kept so that list elements learn their own target type.
     */
    private Object toRest(Object value, Type type) {
        Class<?> target = raw(type);
        // The && binds first: null, or an instance of the target that is not a list, passes
        // unchanged, e.g. a String name or a Long for a boxed long field; lists always go on so
        // that their elements get converted.
        if (value == null || target.isInstance(value) && !(value instanceof List)) {
            return value;
        }
        if (value instanceof Enum) {
            return enumValue((Enum<?>) value);
        }
        if (value instanceof XMLGregorianCalendar) {
            // Example: an XML timestamp 5000 ms after the epoch becomes the Long 5000.
            return ((XMLGregorianCalendar) value).toGregorianCalendar().getTimeInMillis();
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                // For a raw List the element type is Object, which every non-list element matches,
                // so such elements are copied as they are.
                list.add(toRest(element, elementType(type)));
            }
            return list;
        }
        try {
            // Example: a Unit maps to UnitRest; a subclass without its own REST class maps to the
            // REST class of its nearest mirrored superclass.
            Class<?> restClass = restClassOf(value.getClass());
            // The REST class needs a public no-argument constructor; its public fields are then
            // filled one by one.
            Object rest = restClass.getConstructor().newInstance();
            for (Field field : restClass.getFields()) {
                // The REST field name chooses the model property after renaming through
                // PROPERTY_NAMES: the field altitudeType reads getType() of the model, and
                // iedAttributes reads getIEDAttributes().
                Method getter = getter(value.getClass(), PROPERTY_NAMES.getOrDefault(field.getName(), field.getName()));
                Object converted = getter == null ? null : toRest(getter.invoke(value), field.getGenericType());
                // A missing getter or a null result leaves the field at the value the constructor
                // gave it, and static fields are never written.
                if (converted != null && !Modifier.isStatic(field.getModifiers())) {
                    field.set(rest, converted);
                }
            }
            return rest;
        } catch (ReflectiveOperationException e) {
            // Checked reflective failures are rethrown as an IllegalArgumentException that names
            // the value's class; these include a model class with no REST counterpart anywhere up
            // to Object.
            throw new IllegalArgumentException("Cannot convert " + value.getClass().getSimpleName() + " to REST", e);
        }
    }

    @SuppressWarnings("unchecked")
    private Object toModel(Object value, Type type) {
        Class<?> target = raw(type);
        if (value == null || target.isInstance(value) && !(value instanceof List)) {
            return value;
        }
        try {
            if (target.isEnum()) {
                // Enum targets are rebuilt through their static fromValue(String), so the REST
                // value must be the enum's string value, e.g. the value of Priority.HIGH gives
                // back Priority.HIGH.
                return target.getMethod("fromValue", String.class).invoke(null, value);
            }
            if (target == XMLGregorianCalendar.class) {
                // Any Number counts as epoch milliseconds here, e.g. an Integer or Long 5000 read
                // from JSON.
                return SymbolUtils.convertToXmlGregorianCalendar(((Number) value).longValue());
            }
            if (value instanceof List) {
                List<Object> list = new ArrayList<>();
                for (Object element : (List<?>) value) {
                    list.add(toModel(element, elementType(type)));
                }
                return list;
            }
            // The model class name is the REST name minus its suffix: SymbolRestModel loses 9
            // characters and gives Symbol, while any other name loses its last 4, so UnitRest
            // gives Unit.
            String name = value.getClass().getSimpleName();
            Class<?> modelClass = Class.forName(DOM_PACKAGE + "." + (name.endsWith("RestModel")
                    ? name.substring(0, name.length() - 9) : name.substring(0, name.length() - 4)));
            Object model = modelClass.getConstructor().newInstance();
            // Only public fields of the REST class are read, and each one needs a model getter to
            // supply its target type; fields without a getter are skipped.
            for (Field field : value.getClass().getFields()) {
                String property = PROPERTY_NAMES.getOrDefault(field.getName(), field.getName());
                Method getter = getter(modelClass, property);
                if (getter == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object converted = toModel(field.get(value), getter.getGenericReturnType());
                // The setter must take exactly the getter's raw return type.
                Method setter = setter(modelClass, property, getter.getReturnType());
                // A null value leaves the model's default in place; a list property with no setter
                // is filled by adding to the list its getter returns, so that list must exist and
                // accept additions.
                if (converted == null) {
                    continue;
                } else if (setter != null) {
                    setter.invoke(model, converted);
                } else if (converted instanceof List) {
                    ((List<Object>) getter.invoke(model)).addAll((List<Object>) converted);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot convert " + value.getClass().getSimpleName() + " to a symbol", e);
        }
    }

    /**
     * Uses the enum's value() method when it has one; an enum without it falls back to its
     * constant name.
     */
    private static Object enumValue(Enum<?> value) {
        try {
            return value.getClass().getMethod("value").invoke(value);
        } catch (ReflectiveOperationException e) {
            return value.name();
        }
    }

    /**
     * Symbol maps to the name SymbolRestModel, and every other class to its simple name plus Rest.
     * When no package holds that name, the search climbs to the superclass; once the superclass is
     * Object it fails with the name it last tried.
     */
    private static Class<?> restClassOf(Class<?> modelClass) throws ClassNotFoundException {
        String name = modelClass == Symbol.class ? "SymbolRestModel" : modelClass.getSimpleName() + "Rest";
        for (String restPackage : REST_PACKAGES) {
            try {
                return Class.forName(restPackage + "." + name);
            } catch (ClassNotFoundException e) {
                // look in the next package
            }
        }
        if (modelClass.getSuperclass() != Object.class) {
            return restClassOf(modelClass.getSuperclass());
        }
        throw new ClassNotFoundException(name);
    }

    /**
     * Tries get before is, so the get form wins when both exist; gives null instead of throwing
     * when neither public method exists. Example: property name looks up getName, then isName.
     */
    private static Method getter(Class<?> type, String property) {
        String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                return type.getMethod(prefix + suffix);
            } catch (NoSuchMethodException e) {
                // try the other prefix
            }
        }
        return null;
    }

    /**
     * Only a public method whose parameter is exactly valueType matches, so a setter taking a
     * wider or boxed type gives null.
     */
    private static Method setter(Class<?> type, String property, Class<?> valueType) {
        try {
            return type.getMethod("set" + Character.toUpperCase(property.charAt(0)) + property.substring(1), valueType);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Reduces a field or return type to a class usable with isInstance: List<Foo> gives List, and
     * primitives are boxed because reflection hands values over boxed, so a double field matches a
     * Double value.
     */
    private static Class<?> raw(Type type) {
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        Class<?> raw = (Class<?>) type;
        return raw.isPrimitive() ? box(raw) : raw;
    }

    /**
     * Covers long, int, double, float and boolean; any other primitive comes back unchanged.
     */
    private static Class<?> box(Class<?> primitive) {
        if (primitive == long.class) {
            return Long.class;
        }
        if (primitive == int.class) {
            return Integer.class;
        }
        if (primitive == double.class) {
            return Double.class;
        }
        if (primitive == float.class) {
            return Float.class;
        }
        if (primitive == boolean.class) {
            return Boolean.class;
        }
        return primitive;
    }

    /**
     * List<Foo> gives Foo; a raw type gives Object.
     */
    private static Type elementType(Type listType) {
        return listType instanceof ParameterizedType ? ((ParameterizedType) listType).getActualTypeArguments()[0] : Object.class;
    }
}
