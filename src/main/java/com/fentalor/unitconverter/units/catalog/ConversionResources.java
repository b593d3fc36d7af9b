package com.fentalor.unitconverter.units.catalog;

/**
 * The units each converter offers, kept as arrays indexed by unit id like UnitResources. Row n of
 * each array belongs to unit id n, and position k in a row is the same unit in all three rows. A
 * factor is the amount of the quantity's base unit in one unit (metres for length, kilograms for
 * weight, kelvin for temperature). Currency (id 4) has no units here; its rates come from the
 * exchange-rate screen. Temperature and fuel consumption do not scale linearly and convert
 * through convert's own formulas.
 */
public interface ConversionResources {

    int TEMPERATURE_ID = 0;

    /**
     * Fuel consumption: position 0 is litres per 100 km, the base. Every other unit is a distance
     * per volume, so its value is factor / base rather than base / factor.
     */
    int FUEL_CONSUMPTION_ID = 8;

    /** English unit names by unit id. */
    String[][] conversionUnitNames = {
        // 0 temperature
        {"Celsius", "Fahrenheit", "Kelvin", "Rankine", "Réaumur"},
        // 1 weight
        {"Kilogram", "Gram", "Milligram", "Tonne", "Pound", "Ounce", "Stone", "Short ton", "Long ton", "Carat"},
        // 2 length
        {"Metre", "Kilometre", "Centimetre", "Millimetre", "Micrometre", "Inch", "Foot", "Yard", "Mile", "Nautical mile"},
        // 3 speed
        {"Metre per second", "Kilometre per hour", "Mile per hour", "Knot", "Foot per second"},
        // 4 currency
        {},
        // 5 volume
        {"Cubic metre", "Litre", "Millilitre", "Gallon (US)", "Gallon (UK)", "Quart (US)", "Pint (US)", "Fluid ounce (US)", "Cubic foot", "Cubic inch"},
        // 6 time
        {"Second", "Millisecond", "Minute", "Hour", "Day", "Week", "Year (365 days)"},
        // 7 area
        {"Square metre", "Square kilometre", "Square centimetre", "Hectare", "Acre", "Square foot", "Square inch", "Square yard", "Square mile"},
        // 8 fuel consumption
        {"Litre per 100 kilometres", "Kilometre per litre", "Mile per gallon (US)", "Mile per gallon (UK)"},
        // 9 pressure
        {"Pascal", "Kilopascal", "Bar", "Atmosphere", "Pound per square inch", "Millimetre of mercury", "Torr"},
        // 10 energy
        {"Joule", "Kilojoule", "Calorie", "Kilocalorie", "Watt hour", "Kilowatt hour", "Electronvolt", "British thermal unit"},
        // 11 storage
        {"Bit", "Byte", "Kilobyte", "Megabyte", "Gigabyte", "Terabyte", "Kibibyte", "Mebibyte", "Gibibyte"},
        // 12 luminance
        {"Candela per square metre", "Nit", "Stilb", "Lambert", "Foot-lambert"},
        // 13 current
        {"Ampere", "Milliampere", "Microampere", "Kiloampere", "Abampere"},
        // 14 force
        {"Newton", "Kilonewton", "Dyne", "Kilogram-force", "Pound-force", "Poundal"},
        // 15 sound
        {"Decibel", "Bel", "Neper"},
        // 16 frequency
        {"Hertz", "Kilohertz", "Megahertz", "Gigahertz", "Revolution per minute", "Radian per second"},
        // 17 image
        {"Pixel (96 dpi)", "Point", "Pica", "Inch", "Centimetre", "Millimetre", "Twip"},
        // 18 cooking
        {"Teaspoon", "Tablespoon", "Fluid ounce", "Cup", "Pint", "Quart", "Gallon", "Millilitre", "Litre"},
        // 19 radiation
        {"Gray", "Milligray", "Rad", "Millirad", "Joule per kilogram"},
        // 20 resistance
        {"Ohm", "Milliohm", "Kiloohm", "Megaohm", "Gigaohm", "Abohm"},
        // 21 power
        {"Watt", "Kilowatt", "Megawatt", "Horsepower", "Metric horsepower", "BTU per hour", "Kilocalorie per hour"},
        // 22 flow
        {"Cubic metre per second", "Cubic metre per hour", "Litre per second", "Litre per minute", "Gallon (US) per minute", "Cubic foot per minute"},
        // 23 concentration
        {"Mole per cubic metre", "Mole per litre", "Millimole per litre", "Micromole per litre", "Mole per cubic centimetre"},
        // 24 angle
        {"Degree", "Radian", "Gradian", "Minute of arc", "Second of arc", "Turn"},
        // 25 magnet
        {"Tesla", "Millitesla", "Microtesla", "Gauss", "Gamma"},
        // 26 viscosity
        {"Pascal second", "Poise", "Centipoise", "Millipascal second", "Pound-force second per square foot"},
        // 27 torque
        {"Newton metre", "Kilonewton metre", "Kilogram-force metre", "Pound-force foot", "Pound-force inch", "Dyne centimetre"},
        // 28 density
        {"Kilogram per cubic metre", "Gram per cubic centimetre", "Gram per litre", "Kilogram per litre", "Pound per cubic foot", "Pound per cubic inch"},
        // 29 fuel efficiency
        {"Joule per kilogram", "Kilojoule per kilogram", "Megajoule per kilogram", "Calorie per gram", "BTU per pound"},
        // 30 conductance
        {"Siemens", "Millisiemens", "Microsiemens", "Kilosiemens", "Mho", "Abmho"},
        // 31 inductance
        {"Henry", "Millihenry", "Microhenry", "Nanohenry", "Abhenry"},
        // 32 capacitance
        {"Farad", "Millifarad", "Microfarad", "Nanofarad", "Picofarad", "Abfarad"},
        // 33 heat density
        {"Joule per square metre", "Kilojoule per square metre", "Calorie per square centimetre", "Langley", "BTU per square foot"},
        // 34 surface tension
        {"Newton per metre", "Millinewton per metre", "Dyne per centimetre", "Gram-force per centimetre", "Pound-force per inch"},
        // 35 resolution
        {"Dot per inch", "Pixel per inch", "Dot per centimetre", "Dot per millimetre", "Dot per metre"},
        // 36 permeability
        {"Darcy", "Millidarcy", "Square metre", "Square centimetre", "Square foot"},
        // 37 inertia
        {"Kilogram square metre", "Kilogram square centimetre", "Gram square centimetre", "Pound square foot", "Pound square inch"},
        // 38 charge
        {"Coulomb", "Millicoulomb", "Microcoulomb", "Ampere hour", "Milliampere hour", "Abcoulomb", "Elementary charge"},
        // 39 illumination
        {"Lux", "Lumen per square metre", "Foot-candle", "Phot", "Nox"},
        // 40 heat capacity
        {"Joule per kilogram kelvin", "Kilojoule per kilogram kelvin", "Calorie per gram °C", "BTU per pound °F"},
        // 41 prefix
        {"Unit", "Deca", "Hecto", "Kilo", "Mega", "Giga", "Tera", "Deci", "Centi", "Milli", "Micro", "Nano", "Pico"},
        // 42 solution
        {"Kilogram per cubic metre", "Gram per litre", "Milligram per litre", "Kilogram per litre", "Gram per millilitre", "Pound per gallon (US)"},
        // 43 conductivity
        {"Siemens per metre", "Siemens per centimetre", "Millisiemens per centimetre", "Microsiemens per centimetre", "Mho per metre"},
        // 44 current density
        {"Ampere per square metre", "Ampere per square centimetre", "Ampere per square millimetre", "Milliampere per square centimetre", "Ampere per square inch"}
    };

    /** Unit symbols by unit id. */
    String[][] conversionUnitSymbols = {
        // 0 temperature
        {"°C", "°F", "K", "°R", "°Ré"},
        // 1 weight
        {"kg", "g", "mg", "t", "lb", "oz", "st", "ton (US)", "ton (UK)", "ct"},
        // 2 length
        {"m", "km", "cm", "mm", "µm", "in", "ft", "yd", "mi", "nmi"},
        // 3 speed
        {"m/s", "km/h", "mph", "kn", "ft/s"},
        // 4 currency
        {},
        // 5 volume
        {"m³", "L", "mL", "gal", "gal (UK)", "qt", "pt", "fl oz", "ft³", "in³"},
        // 6 time
        {"s", "ms", "min", "h", "d", "wk", "yr"},
        // 7 area
        {"m²", "km²", "cm²", "ha", "ac", "ft²", "in²", "yd²", "mi²"},
        // 8 fuel consumption
        {"L/100 km", "km/L", "mpg (US)", "mpg (UK)"},
        // 9 pressure
        {"Pa", "kPa", "bar", "atm", "psi", "mmHg", "Torr"},
        // 10 energy
        {"J", "kJ", "cal", "kcal", "Wh", "kWh", "eV", "BTU"},
        // 11 storage
        {"bit", "B", "kB", "MB", "GB", "TB", "KiB", "MiB", "GiB"},
        // 12 luminance
        {"cd/m²", "nt", "sb", "L", "fL"},
        // 13 current
        {"A", "mA", "µA", "kA", "abA"},
        // 14 force
        {"N", "kN", "dyn", "kgf", "lbf", "pdl"},
        // 15 sound
        {"dB", "B", "Np"},
        // 16 frequency
        {"Hz", "kHz", "MHz", "GHz", "rpm", "rad/s"},
        // 17 image
        {"px", "pt", "pc", "in", "cm", "mm", "twip"},
        // 18 cooking
        {"tsp", "tbsp", "fl oz", "cup", "pt", "qt", "gal", "mL", "L"},
        // 19 radiation
        {"Gy", "mGy", "rad", "mrad", "J/kg"},
        // 20 resistance
        {"Ω", "mΩ", "kΩ", "MΩ", "GΩ", "abΩ"},
        // 21 power
        {"W", "kW", "MW", "hp", "PS", "BTU/h", "kcal/h"},
        // 22 flow
        {"m³/s", "m³/h", "L/s", "L/min", "gpm", "cfm"},
        // 23 concentration
        {"mol/m³", "mol/L", "mmol/L", "µmol/L", "mol/cm³"},
        // 24 angle
        {"°", "rad", "grad", "′", "″", "tr"},
        // 25 magnet
        {"T", "mT", "µT", "G", "γ"},
        // 26 viscosity
        {"Pa·s", "P", "cP", "mPa·s", "lbf·s/ft²"},
        // 27 torque
        {"N·m", "kN·m", "kgf·m", "lbf·ft", "lbf·in", "dyn·cm"},
        // 28 density
        {"kg/m³", "g/cm³", "g/L", "kg/L", "lb/ft³", "lb/in³"},
        // 29 fuel efficiency
        {"J/kg", "kJ/kg", "MJ/kg", "cal/g", "BTU/lb"},
        // 30 conductance
        {"S", "mS", "µS", "kS", "℧", "ab℧"},
        // 31 inductance
        {"H", "mH", "µH", "nH", "abH"},
        // 32 capacitance
        {"F", "mF", "µF", "nF", "pF", "abF"},
        // 33 heat density
        {"J/m²", "kJ/m²", "cal/cm²", "ly", "BTU/ft²"},
        // 34 surface tension
        {"N/m", "mN/m", "dyn/cm", "gf/cm", "lbf/in"},
        // 35 resolution
        {"dpi", "ppi", "dpcm", "dpmm", "dpm"},
        // 36 permeability
        {"D", "mD", "m²", "cm²", "ft²"},
        // 37 inertia
        {"kg·m²", "kg·cm²", "g·cm²", "lb·ft²", "lb·in²"},
        // 38 charge
        {"C", "mC", "µC", "Ah", "mAh", "abC", "e"},
        // 39 illumination
        {"lx", "lm/m²", "fc", "ph", "nx"},
        // 40 heat capacity
        {"J/(kg·K)", "kJ/(kg·K)", "cal/(g·°C)", "BTU/(lb·°F)"},
        // 41 prefix
        {"-", "da", "h", "k", "M", "G", "T", "d", "c", "m", "µ", "n", "p"},
        // 42 solution
        {"kg/m³", "g/L", "mg/L", "kg/L", "g/mL", "lb/gal"},
        // 43 conductivity
        {"S/m", "S/cm", "mS/cm", "µS/cm", "℧/m"},
        // 44 current density
        {"A/m²", "A/cm²", "A/mm²", "mA/cm²", "A/in²"}
    };

    /** Base units in one unit, by unit id. */
    double[][] conversionFactors = {
        // 0 temperature
        {1, 5.0 / 9, 1, 5.0 / 9, 1.25},
        // 1 weight
        {1, 1e-3, 1e-6, 1000, 0.45359237, 0.028349523125, 6.35029318, 907.18474, 1016.0469088, 2e-4},
        // 2 length
        {1, 1000, 0.01, 1e-3, 1e-6, 0.0254, 0.3048, 0.9144, 1609.344, 1852},
        // 3 speed
        {1, 1 / 3.6, 0.44704, 1852.0 / 3600, 0.3048},
        // 4 currency
        {},
        // 5 volume
        {1, 1e-3, 1e-6, 3.785411784e-3, 4.54609e-3, 9.46352946e-4, 4.73176473e-4, 2.95735295625e-5, 0.028316846592, 1.6387064e-5},
        // 6 time
        {1, 1e-3, 60, 3600, 86400, 604800, 31536000},
        // 7 area
        {1, 1e6, 1e-4, 1e4, 4046.8564224, 0.09290304, 6.4516e-4, 0.83612736, 2589988.110336},
        // 8 fuel consumption
        {1, 100, 100 * 3.785411784 / 1.609344, 100 * 4.54609 / 1.609344},
        // 9 pressure
        {1, 1000, 1e5, 101325, 6894.757293168, 133.322387415, 101325.0 / 760},
        // 10 energy
        {1, 1000, 4.184, 4184, 3600, 3.6e6, 1.602176634e-19, 1055.05585262},
        // 11 storage
        {0.125, 1, 1e3, 1e6, 1e9, 1e12, 1024, 1048576, 1073741824},
        // 12 luminance
        {1, 1, 1e4, 1e4 / Math.PI, 1 / (Math.PI * 0.09290304)},
        // 13 current
        {1, 1e-3, 1e-6, 1000, 10},
        // 14 force
        {1, 1000, 1e-5, 9.80665, 4.4482216152605, 0.138254954376},
        // 15 sound
        {1, 10, 20 / Math.log(10)},
        // 16 frequency
        {1, 1e3, 1e6, 1e9, 1.0 / 60, 1 / (2 * Math.PI)},
        // 17 image
        {1.0 / 96, 1.0 / 72, 1.0 / 6, 1, 1 / 2.54, 1 / 25.4, 1.0 / 1440},
        // 18 cooking
        {4.92892159375, 14.78676478125, 29.5735295625, 236.5882365, 473.176473, 946.352946, 3785.411784, 1, 1000},
        // 19 radiation
        {1, 1e-3, 0.01, 1e-5, 1},
        // 20 resistance
        {1, 1e-3, 1e3, 1e6, 1e9, 1e-9},
        // 21 power
        {1, 1e3, 1e6, 745.69987158227022, 735.49875, 1055.05585262 / 3600, 4184.0 / 3600},
        // 22 flow
        {1, 1.0 / 3600, 1e-3, 1e-3 / 60, 3.785411784e-3 / 60, 0.028316846592 / 60},
        // 23 concentration
        {1, 1000, 1, 1e-3, 1e6},
        // 24 angle
        {1, 180 / Math.PI, 0.9, 1.0 / 60, 1.0 / 3600, 360},
        // 25 magnet
        {1, 1e-3, 1e-6, 1e-4, 1e-9},
        // 26 viscosity
        {1, 0.1, 1e-3, 1e-3, 47.880258980336},
        // 27 torque
        {1, 1000, 9.80665, 1.3558179483314, 0.1129848290276, 1e-7},
        // 28 density
        {1, 1000, 1, 1000, 16.018463373960, 27679.904710191},
        // 29 fuel efficiency
        {1, 1000, 1e6, 4184, 2326},
        // 30 conductance
        {1, 1e-3, 1e-6, 1e3, 1, 1e9},
        // 31 inductance
        {1, 1e-3, 1e-6, 1e-9, 1e-9},
        // 32 capacitance
        {1, 1e-3, 1e-6, 1e-9, 1e-12, 1e9},
        // 33 heat density
        {1, 1000, 41840, 41840, 1055.05585262 / 0.09290304},
        // 34 surface tension
        {1, 1e-3, 1e-3, 0.980665, 4.4482216152605 / 0.0254},
        // 35 resolution
        {1, 1, 2.54, 25.4, 0.0254},
        // 36 permeability
        {9.869233e-13, 9.869233e-16, 1, 1e-4, 0.09290304},
        // 37 inertia
        {1, 1e-4, 1e-7, 0.45359237 * 0.09290304, 0.45359237 * 6.4516e-4},
        // 38 charge
        {1, 1e-3, 1e-6, 3600, 3.6, 10, 1.602176634e-19},
        // 39 illumination
        {1, 1, 1 / 0.09290304, 1e4, 1e-3},
        // 40 heat capacity
        {1, 1000, 4184, 4186.8},
        // 41 prefix
        {1, 10, 100, 1e3, 1e6, 1e9, 1e12, 0.1, 0.01, 1e-3, 1e-6, 1e-9, 1e-12},
        // 42 solution
        {1, 1, 1e-3, 1000, 1000, 0.45359237 / 3.785411784e-3},
        // 43 conductivity
        {1, 100, 0.1, 1e-4, 1},
        // 44 current density
        {1, 1e4, 1e6, 10, 1 / 6.4516e-4}
    };

    /** Kelvin at the zero of each temperature unit: kelvin = value * factor + offset. */
    double[] temperatureOffsets = {273.15, 459.67 * 5 / 9, 0, 0, 273.15};

    /** The value of the from unit expressed in the to unit, both positions in the unit id's row. */
    static double convert(int unitId, int from, int to, double value) {
        double[] factors = conversionFactors[unitId];
        double base;
        if (unitId == TEMPERATURE_ID) {
            base = value * factors[from] + temperatureOffsets[from];
            return (base - temperatureOffsets[to]) / factors[to];
        }
        base = unitId == FUEL_CONSUMPTION_ID && from > 0 ? factors[from] / value : value * factors[from];
        return unitId == FUEL_CONSUMPTION_ID && to > 0 ? factors[to] / base : base / factors[to];
    }
}
