<html><body><p>${name}</p><p>${price}</p></body></html>
