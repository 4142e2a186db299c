CREATE TABLE libros (_id INTEGER PRIMARY KEY, numero INTEGER NOT NULL, nombre TEXT NOT NULL);
CREATE TABLE versiculos (_id INTEGER PRIMARY KEY, libro INTEGER NOT NULL REFERENCES libros (_id), capitulo INTEGER NOT NULL, numero INTEGER NOT NULL, texto TEXT NOT NULL, bis INTEGER NOT NULL DEFAULT 0, mark INTEGER NOT NULL DEFAULT 0, fav INTEGER NOT NULL DEFAULT 0, cabecera TEXT, comentario TEXT, nota TEXT);
INSERT INTO libros VALUES (1, 1, 'Genesis'), (2, 2, 'Ruth'), (3, 3, 'Jonah');
INSERT INTO versiculos (libro, capitulo, numero, texto, bis, cabecera, comentario) VALUES
(1, 1, 1, 'Before anything else was, God made the sky above and the ground below.', 0, 'God makes the world', NULL),
(1, 1, 2, 'God spoke, light came, and he called the light day and the dark night.', 0, NULL, 'See <a href="https://example.org/light">a note on light</a>.'),
(1, 1, 3, 'He looked at everything he had made, and it was very good.', 1, NULL, NULL),
(1, 2, 1, 'On the seventh day God rested from all the work he had done.', 0, 'The garden', NULL),
(1, 2, 2, 'God shaped a man from the dust and breathed life into him.', 0, NULL, NULL),
(1, 2, 3, 'He planted a garden in the east and set the man there to tend it.', 0, NULL, NULL),
(1, 3, 1, 'The snake asked the woman if God had really kept the fruit from them.', 0, NULL, NULL),
(1, 3, 2, 'She ate, gave some to the man, and their eyes were opened.', 0, NULL, NULL),
(1, 3, 3, 'God sent them out of the garden to work the ground.', 0, NULL, NULL),
(2, 1, 1, 'When the judges ruled, hunger drove a family from Bethlehem to Moab.', 0, 'Ruth stays with Naomi', NULL),
(2, 1, 2, 'Ruth told Naomi that she would go wherever Naomi went.', 0, NULL, NULL),
(2, 1, 3, 'The two women reached Bethlehem as the barley harvest began.', 0, NULL, NULL),
(2, 2, 1, 'Ruth gathered leftover grain in the field of Boaz, a kinsman of Naomi.', 0, NULL, NULL),
(2, 2, 2, 'Boaz told his reapers to leave extra grain behind for her.', 0, NULL, NULL),
(2, 2, 3, 'She worked beside his reapers until the harvest was over.', 0, NULL, NULL),
(3, 1, 1, 'God told Jonah to go to Nineveh and warn the city.', 0, 'Jonah runs away', NULL),
(3, 1, 2, 'Jonah went the other way and took a ship bound for Tarshish.', 0, NULL, NULL),
(3, 1, 3, 'A great fish swallowed Jonah, and he was inside it three days.', 0, NULL, NULL),
(3, 2, 1, 'From inside the fish Jonah prayed to God.', 0, NULL, NULL),
(3, 2, 2, 'Jonah promised to keep the vows he had made.', 0, NULL, NULL),
(3, 2, 3, 'God spoke to the fish, and it put Jonah out on dry land.', 0, NULL, NULL);
