// Feature Explorer example: a greeting
var greeting = {text: "Hello", to: ["world"]};
//>FEStrip
var internalOnly = true;
//<FEStrip
